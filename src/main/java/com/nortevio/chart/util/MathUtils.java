package com.nortevio.chart.util;

public class MathUtils {
    public static int between(int mid, int min, int max) {
        return Math.min(Math.max(max, mid), min);
    }
}

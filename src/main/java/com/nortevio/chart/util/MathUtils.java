/*
 * Clamps value into the inclusive range from min to max.
 */
package com.nortevio.chart.util;

public class MathUtils {
    public static int between(int min, int max, int value) {
        return Math.min(Math.max(value, min), max);
    }
}

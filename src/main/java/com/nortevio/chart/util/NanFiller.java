/*
 * Sets indices from inclusive to exclusive to NaN, in place.
 */
package com.nortevio.chart.util;

public class NanFiller {
    public static void setNaN(float[] vals, int from, int to) {
        for (int i = from; i < to; i++) {
            vals[i] = Float.NaN;
        }
    }
}

/*
 * Returns a new array one longer than the input with e appended; the input is unchanged.
 */
package com.nortevio.chart.util;

public class FloatArrayUtils {
    public static float[] copyAndAdd(float[] floats, float e) {
        float[] ret = new float[floats.length + 1];
        System.arraycopy(floats, 0, ret, 0, floats.length);
        ret[ret.length - 1] = e;
        return ret;
    }
}

/*
 * Converts dp to pixels by multiplying by the screen density and adding 0.5.
 */
package com.nortevio.chart.util;

import android.content.res.Resources;

public class DensityUtils {
    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }
}

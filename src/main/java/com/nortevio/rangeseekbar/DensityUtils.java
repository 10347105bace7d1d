package com.nortevio.rangeseekbar;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

    /**
     * Horizontal dpi over 160. At xdpi 320 the scale is 2, so dpToPx(10) gives 20.
     */
    private static float getDensityScale(Context context) {
        return context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * getDensityScale(context));
    }

}

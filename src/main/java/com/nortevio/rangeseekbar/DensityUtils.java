package com.nortevio.rangeseekbar;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

    /**
     * Logical density dpi over 160. At densityDpi 320 the scale is 2, so dpToPx(10) gives 20.
     */
    private static float getDensityScale(Context context) {
        return (float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * getDensityScale(context));
    }

}

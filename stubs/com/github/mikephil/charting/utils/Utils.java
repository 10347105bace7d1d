/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): Utils, the measuring
 * helpers (dp to pixels, text width and height, decimals for a value range) and the marker placement.
 */
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.github.mikephil.charting.components.MarkerView;

public final class Utils {

    private static DisplayMetrics mMetrics;

    private Utils() {
    }

    public static void init(Context context) {
        if (context != null) {
            mMetrics = context.getResources().getDisplayMetrics();
        }
    }

    /** dp to pixels; before init() the value is returned as it is. */
    public static float convertDpToPixel(float dp) {
        return mMetrics == null ? dp : dp * mMetrics.density;
    }

    public static int calcTextWidth(Paint paint, String demoText) {
        return (int) paint.measureText(demoText == null ? "" : demoText);
    }

    public static int calcTextHeight(Paint paint, String demoText) {
        Rect r = new Rect();
        String text = demoText == null ? "" : demoText;
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    /** Decimals needed to tell values apart over a range of the given size. */
    public static int getDecimals(float range) {
        if (Float.isInfinite(range) || Float.isNaN(range) || range <= 0) {
            return 0;
        }
        return Math.max(0, (int) Math.ceil(-Math.log10(range)) + 2);
    }

    /**
     * Where a marker view goes in a content area of the given size: on the side away from the touch (left edge when
     * the touch is in the right half, else right edge), at the top. Returns {x, y}.
     */
    public static float[] calcMarkerPosition(float contentWidth, float contentHeight, float top, MarkerView marker,
            float downX, float downY) {
        float x = downX > contentWidth / 2 ? 0 : contentWidth - marker.getWidth();
        return new float[]{Math.max(0, x), 0};
    }
}

/*
 * Thin wrappers around Android Toast. One shows a custom layout; the others show text or a string
 * resource, using LENGTH_SHORT unless a duration is passed.
 */
package com.nortevio.ytxmobile.support.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.nortevio.ytxmobile.R;

public class YTXToastUtil {
    /**
     * Builds the toast by hand so that the inflated layout becomes its whole view. No text is set
     * here, so the message comes from the layout.
     */
    public static void showBackgroundToast(Context context) {
        Toast toast = new Toast(context);
        View toastView = View.inflate(context, R.layout.toast_background, null);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The duration goes straight to Toast, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}

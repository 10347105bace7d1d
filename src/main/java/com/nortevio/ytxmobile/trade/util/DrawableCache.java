/*
 * Caches drawables by resource id under weak references, so repeated lookups share one Drawable
 * instance while it is still strongly held elsewhere, and reload it from resources once it has
 * been collected.
 */
package com.nortevio.ytxmobile.trade.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import java.lang.ref.WeakReference;

public class DrawableCache {
    private static volatile SparseArray<WeakReference<Drawable>> drawableCache = new SparseArray<>();

    public static Drawable getDrawable(Context context, int resId) {
        synchronized (drawableCache) {
            // Checked under the lock so two threads do not both load the same resource.
            Drawable drawable = isMissing(resId) ? null : drawableCache.get(resId).get();
            // If the referent is cleared between isMissing and the get above, drawable is null
            // here and the reload path still runs.
            if (drawable == null) {
                drawable = context.getResources().getDrawable(resId);
                drawableCache.put(resId, new WeakReference<>(drawable));
            }
            return drawable;
        }
    }

    private static boolean isMissing(int resId) {
        return drawableCache.get(resId) == null || drawableCache.get(resId).get() == null;
    }
}

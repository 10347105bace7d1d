/*
 * Memoizes findViewById results in a SparseArray stored as the root view's tag, so the tag must be
 * unset or set by this method; a null lookup is retried on the next call, and a wrong T fails with
 * ClassCastException at the caller.
 */
package com.nortevio.ytxmobile.trade.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
    public static <T extends View> T findViewCached(View view, int viewId) {
        SparseArray<View> viewCache = (SparseArray<View>) view.getTag();
        if (viewCache == null) {
            viewCache = new SparseArray<>();
            view.setTag(viewCache);
        }
        View cachedView = viewCache.get(viewId);
        if (cachedView == null) {
            cachedView = view.findViewById(viewId);
            viewCache.put(viewId, cachedView);
        }
        return (T) cachedView;
    }
}

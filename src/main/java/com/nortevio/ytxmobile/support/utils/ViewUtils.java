/*
 * Casts findViewById's result to the caller's inferred type; a type mismatch fails with
 * ClassCastException at the caller's assignment.
 */
package com.nortevio.ytxmobile.support.utils;

import android.view.View;

public class ViewUtils {
    @SuppressWarnings("unchecked")
    public static <V> V findView(View root, int id) {
        return (V) root.findViewById(id);
    }
}

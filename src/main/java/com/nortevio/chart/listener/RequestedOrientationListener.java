/*
 * Callback for a double tap; HighlightController returns its boolean as the gesture result, and
 * KlineGestureListener ignores it.
 */
package com.nortevio.chart.listener;

import android.view.MotionEvent;

public interface RequestedOrientationListener {
    boolean onRequestedOrientation(MotionEvent event);
}

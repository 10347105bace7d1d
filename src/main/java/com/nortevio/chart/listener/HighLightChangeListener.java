/*
 * Told when the highlight is shown or hidden; HighlightController and KlineGestureListener both
 * call it.
 */
package com.nortevio.chart.listener;

public interface HighLightChangeListener {
    void onHideHighLight();
    void onShowHighLight();
}

/*
 * Callback with the new and previous line type; EMPTY is a no-op instance that can stand in for no
 * listener.
 */
package com.nortevio.chart.listener;

import com.nortevio.chart.data.LineType2;

public interface LineTypeChangeListener {

    LineTypeChangeListener EMPTY = new LineTypeChangeListener() {
        @Override
        public void onLineTypeChanged(LineType2 currentLineType, LineType2 previousLineType) {

        }
    };

    void onLineTypeChanged(LineType2 currentLineType, LineType2 previousLineType);
}

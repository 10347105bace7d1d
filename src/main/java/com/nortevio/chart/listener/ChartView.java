/*
 * Contract for a chart view that takes an id for indicator permissions, shows a given line type
 * and reports line-type changes to a listener.
 */
package com.nortevio.chart.listener;

import com.nortevio.chart.data.LineType2;

public interface ChartView {
    void setIndexPermissions(String sid);

    void show(LineType2 lineType);

    void setOnLineTypeChangeListener(LineTypeChangeListener onLineTypeChangeListener);
}

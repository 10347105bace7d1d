/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): YAxisValueFormatter, the
 * text of a y axis label.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

public interface YAxisValueFormatter {

    String getFormattedValue(float value, YAxis yAxis);
}

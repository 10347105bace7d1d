/*
 * Formats chart Y-axis labels as percentages: DecimalUtils turns the value into text using the
 * digit count fixed at construction, then "%" is appended.
 */
package com.nortevio.ytxmobile.tradeplan.chart;

import com.nortevio.tools.DecimalUtils;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class PercentValueFormatter implements YAxisValueFormatter {
    private int digits = 0;

    public PercentValueFormatter(int digits) {
        this.digits = digits;
    }

    @Override
    public String getFormattedValue(float value, YAxis axis) {
        return DecimalUtils.format(value, digits) + "%";
    }
}

/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry):
 * DefaultYAxisValueFormatter, a y axis label with a settable number of decimals.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

public class DefaultYAxisValueFormatter implements YAxisValueFormatter {

    private int mDigits;

    public DefaultYAxisValueFormatter(int digits) {
        setDigits(digits);
    }

    /** Sets the decimals and returns this formatter. */
    public DefaultYAxisValueFormatter setDigits(int digits) {
        mDigits = Math.max(0, digits);
        return this;
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return DefaultValueFormatter.format(value, mDigits);
    }
}

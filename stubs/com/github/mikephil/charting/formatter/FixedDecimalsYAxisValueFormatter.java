/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry; the code named this
 * formatter only by an obfuscated name): a y axis label with a fixed number of decimals.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

public class FixedDecimalsYAxisValueFormatter implements YAxisValueFormatter {

    private final int mDigits;

    public FixedDecimalsYAxisValueFormatter(int digits) {
        mDigits = Math.max(0, digits);
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return DefaultValueFormatter.format(value, mDigits);
    }
}

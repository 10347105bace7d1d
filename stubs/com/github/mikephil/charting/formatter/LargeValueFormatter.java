/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): LargeValueFormatter, a
 * large value shortened with a unit suffix (1500 -> 1.5k, 2000000 -> 2m).
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

public class LargeValueFormatter implements YAxisValueFormatter {

    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        double v = value;
        int unit = 0;
        while (Math.abs(v) >= 1000 && unit < SUFFIX.length - 1) {
            v /= 1000;
            unit++;
        }
        String text = DefaultValueFormatter.format((float) v, unit == 0 ? 0 : 1);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + SUFFIX[unit];
    }
}

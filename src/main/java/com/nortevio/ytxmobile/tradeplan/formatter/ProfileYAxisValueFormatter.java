/*
 * Formats chart y-axis values as percentages, using DecimalUtils with zero decimal places and
 * appending a percent sign, so 12 shows as 12%.
 */
package com.nortevio.ytxmobile.tradePlan.formatter;

import com.nortevio.tools.DecimalUtils;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class ProfileYAxisValueFormatter implements YAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return DecimalUtils.format(value, 0) + "%";
    }
}

package com.nortevio.ytxmobile.tradeplan.chart;

import com.nortevio.tools.DecimalUtils;
import com.github.mikephil.charting.c.g_2;
import com.github.mikephil.charting.e.h_2;

public class PercentValueFormatter implements h_2 {
    private int digits = 0;

    public PercentValueFormatter(int digits) {
        this.digits = digits;
    }

    /**
     * Formats value with the configured digits and appends "%"; the axis argument is not used.
     */
    @Override
    public String a(float value, g_2 axis) {
        return DecimalUtils.format(value, digits) + "%";
    }
}

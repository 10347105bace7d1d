/*
 * Turns a return rate into display text: any rate of 5 or less becomes "<5" (with or without "%"),
 * and larger rates go through DecimalUtils.format(rate, 1).
 */
package com.nortevio.ytxmobile.tradeplan;

import com.nortevio.tools.DecimalUtils;

public class ProfitFormatter {
    public static String formatRateWithPercent(double rate) {
        if (rate <= 5) {
            return "<5%";
        } else {
            return DecimalUtils.format(rate, 1) + "%";
        }
    }

    public static String formatRate(double rate) {
        if (rate <= 5) {
            return "<5";
        } else {
            return DecimalUtils.format(rate, 1);
        }
    }
}

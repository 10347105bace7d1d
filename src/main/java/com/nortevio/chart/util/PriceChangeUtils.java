/*
 * Computes the price change and a percent figure against the previous close through DecimalMath's
 * BigDecimal arithmetic; a zero price or zero previous close yields 0 or 0.00%.
 */
package com.nortevio.chart.util;

import java.text.DecimalFormat;

public class PriceChangeUtils {

    //计算涨跌额
    public static float computeUpdrop(float now, float preClose) {

        float updrop;
        if (now == 0 || preClose == 0) {
            updrop = 0f;
        } else {
            updrop = (float) DecimalMath.sub(now, preClose);
        }
        return updrop;
    }


    //计算涨跌幅
    public static String computeUpdropPercent(float now, float preClose) {
        String upPers;
        if (now == 0 || preClose == 0) {
            upPers = "0.00%";
        } else {
            // The percent is now times 100 divided by preClose, rounded half-up to two places.
            double per = DecimalMath.div(DecimalMath.mul((now), 100), (preClose), 2);
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            upPers = decimalFormat.format(per) + "%";
        }
        return upPers;

    }

}

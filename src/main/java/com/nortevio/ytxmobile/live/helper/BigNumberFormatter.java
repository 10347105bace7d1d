/*
 * Turns counts into short display strings. Small values are formatted whole, and larger ones are
 * divided by ten thousand, ten million or a hundred million and given the matching unit suffix;
 * trailing zero decimals are then stripped. A second method applies its own thresholds for comment
 * counts.
 */
package com.nortevio.ytxmobile.live.helper;

import com.nortevio.tools.DecimalUtils;

/**
 * 数字显示格式化
 */

public class BigNumberFormatter {

    private static final double TEN_MILLION = 10000000d;
    private static final double TEN_THOUSAND = 10000d;
    private static final double ONE_HUNDRED_MILLION = 100000000d;
    private static final String UNIT_OF_TEN_THOUSAND = "万";
    private static final String UNIT_OF_A_HUNDRED_MILLION = "亿";
    private static final String UNIT_OF_TEN_MILLION = "千万";

    private static final int FOCUS_PRAISE_SCALE = 1;

    /**
     * Uses one decimal place by default.
     */
    public static String formatNumber(long number) {
        return formatNumber(number, FOCUS_PRAISE_SCALE);
    }

    public static String formatNumber(long number, int scale) {
        String numberStr;
        if (number == 0) {
            numberStr = String.valueOf(number);
        } else if (number < TEN_THOUSAND) {
            // Negative numbers also land in this branch, because they are below ten thousand.
            numberStr = DecimalUtils.format(number, 0);
        } else if (number < TEN_MILLION) {
            // For example, 15000 with scale 1 is divided by 10000, so the text reads 1.5 before
            // the 万 suffix is added.
            String result = DecimalUtils.div(number, TEN_THOUSAND, scale);
            numberStr = result + UNIT_OF_TEN_THOUSAND;
        } else if (number < ONE_HUNDRED_MILLION) {
            String result = DecimalUtils.div(number, TEN_MILLION, scale);
            numberStr = result + UNIT_OF_TEN_MILLION;
        } else {
            String result = DecimalUtils.div(number, ONE_HUNDRED_MILLION, scale);
            numberStr = result + UNIT_OF_A_HUNDRED_MILLION;
        }
        // Removes a point followed only by zeros when a non-digit or the end comes next. So 2.0万
        // becomes 2万, while 2.5万 and 2.05万 are kept.
        return numberStr.replaceAll("\\.0+(?=\\D|$)", "");
    }

    public static String formatNumberForComment(long number) {
        String numberStr;
        // Any value below 10, including zero and negatives, shows the placeholder dots instead of
        // a number.
        if (number == 0 || number < 10) {
            numberStr = "···";
        } else if (number < TEN_THOUSAND) {
            // From 10 up to just under ten million, both branches show the whole count with no
            // unit.
            numberStr = DecimalUtils.format(number, 0);
        } else if (number < TEN_MILLION) {
            numberStr = DecimalUtils.format(number, 0);
        } else {
            // Only from ten million upward is the 万 unit used: for example, 12,000,000 becomes
            // 1200.0, then 1200万 after the replace below.
            String result = DecimalUtils.div(number, TEN_THOUSAND, FOCUS_PRAISE_SCALE);
            numberStr = result + UNIT_OF_TEN_THOUSAND;
        }
        // This is a literal replacement, not a regex, so every ".0" substring is removed.
        return numberStr.replace(".0", "");
    }
}

/*
 * Turns a count into a short display string by choosing a divisor and a localized unit suffix by
 * size, then trimming zero decimals. formatCountShort uses different thresholds and shows a
 * placeholder for small counts.
 */
package com.nortevio.ytxmobile.live.helper;

import android.content.Context;

import com.nortevio.tools.DecimalUtils;
import com.nortevio.ytxmobile.R;

public class CountFormatter {

    public static String formatCount(Context context, long count) {
        return formatCount(context, count, 1);
    }

    //这个方法的逻辑是：
    //count小于一万，就显示到整数，比如8322就显示8322
    //count在万到千万，就显示到小数点后一位，比如73274就显示7.3万
    //count在千万到亿，就显示到小数点后一位，比如46382473就显示4.6千万
    //count大于亿，就显示到小数点后一位，比如823637429就显示8.2亿
    public static String formatCount(Context context, long count, int bitCount) {
        // Zero returns "0" before any division or unit lookup is done.
        if (count == 0) {
            return String.valueOf(count);
        }
        String result;
        if (count < 10000d) {
            result = DecimalUtils.format(count, 0);
        } else if (count < 10000000) {
            result = DecimalUtils.div(count, 10000d, bitCount) + context.getString(R.string.unit_wan);
        } else if (count < 100000000) {
            result = DecimalUtils.div(count, 10000000d, bitCount) + context.getString(R.string.unit_qian_wan);
        } else {
            result = DecimalUtils.div(count, 100000000d, bitCount) + context.getString(R.string.unit_yi);
        }
        // The lookahead removes a dot and its zeros only when no digit follows. So a quotient of
        // 5.0 with the wan unit becomes 5 plus the unit, while 5.05 stays as it is.
        return result.replaceAll("\\.0+(?!\\d)", "");
    }

    public static String formatCountShort(Context context, long count) {
        // Any count below 10, negatives included, shows the placeholder.
        if (count == 0 || count < 10) return "···";
        String result;
        // Counts from 10 through 9,999,999 print as whole numbers with no unit. Only counts of
        // 10,000,000 and above are divided by 10000 and get the wan unit.
        if (count < 10000) {
            result = DecimalUtils.format(count, 0);
        } else if (count < 10000000) {
            result = DecimalUtils.format(count, 0);
        } else {
            result = DecimalUtils.div(count, 10000d, 1) + context.getString(R.string.unit_wan);
        }
        return result.replace(".0", "");
    }
}

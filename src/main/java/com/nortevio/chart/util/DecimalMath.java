package com.nortevio.chart.util;

import java.math.BigDecimal;

/**
 * BigDecimals are built from String.valueOf, so a double such as 0.1 is used as written rather
 * than as its binary value.
 */
public class DecimalMath {
    /**
     * 提供精确的除法运算，结果按指定小数位四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 小数点后保留几位
     * @return 两个参数的商
     */
    public static double div(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        // Throws ArithmeticException when v2 is 0. Rounds half-up at scale, e.g. div(2, 3, 2) =
        // 0.67.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //四舍五入
    public static String format(double value, int digitCount) {
        // Uses the exact binary value of the double, not its string. E.g. 2.675 is stored slightly
        // below and rounds to 2.67 at 2 digits.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(digitCount, BigDecimal.ROUND_HALF_UP);
        return bd.toString();
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.subtract(b2).doubleValue();
    }
}

package com.nortevio.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic without binary rounding errors, and formatting with a fixed number of
 * places (half-up rounding, trailing zeros kept).
 */
public class DecimalUtils {

    public static String format(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(Math.max(scale, 0), RoundingMode.HALF_UP).toPlainString();
    }

    public static String format(String value, int scale) {
        return new BigDecimal(value).setScale(Math.max(scale, 0), RoundingMode.HALF_UP).toPlainString();
    }

    public static double scale(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(Math.max(scale, 0), RoundingMode.HALF_UP).doubleValue();
    }

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * a / b with scale places, as text.
     */
    public static String div(double a, double b, int scale) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), Math.max(scale, 0), RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Counts of ten thousand and more in 万 with one place, smaller ones as they are.
     */
    public static String formatNUm(long number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        return div(number, 10000, 1) + "万";
    }
}

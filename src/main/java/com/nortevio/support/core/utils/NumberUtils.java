package com.nortevio.support.core.utils;

import java.math.BigDecimal;

/**
 * Number helpers.
 */
public class NumberUtils {

    /** value rounded half-up to the given number of decimal places. */
    public static double round(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}

/*
 * Chains exact decimal arithmetic on one mutable BigDecimal: each operation replaces the held
 * value and returns the same instance. Only division and explicit rounding apply the stored scale
 * and rounding mode, which are 2 and HALF_UP unless changed.
 */
package com.nortevio.ytxmobile.trade.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 链式计算
 */
public class DecimalCalculator {
    private BigDecimal value;
    private int scale = 2;
    private RoundingMode roundingMode = RoundingMode.HALF_UP;

    public DecimalCalculator(double value) {
        // Going through String.valueOf keeps the shortest decimal form, so 0.1 becomes exactly 0.1
        // instead of its binary expansion; NaN or infinity yields NumberFormatException.
        this.value = new BigDecimal(String.valueOf(value));
    }

    public double toDouble() {
        return value.doubleValue();
    }

    public DecimalCalculator divideBy(double divisor) {
        // Rounds the quotient to the stored scale, e.g. 10 / 3 gives 3.33 by default; a zero
        // divisor throws ArithmeticException.
        value = value.divide(new BigDecimal(String.valueOf(divisor)), scale, roundingMode);
        return this;
    }

    public DecimalCalculator setScale(int scale) {
        this.scale = scale;
        return this;
    }

    public DecimalCalculator setScaleAndMode(int scale, RoundingMode roundingMode) {
        this.scale = scale;
        this.roundingMode = roundingMode;
        return this;
    }


    public DecimalCalculator add(double addend) {
        value = value.add(new BigDecimal(String.valueOf(addend)));
        return this;
    }

    public DecimalCalculator roundTo(int newScale, RoundingMode roundingMode) {
        value = value.setScale(newScale, roundingMode);
        return this;
    }

    /**
     * Rounds only the returned text; the held value is left unchanged.
     */
    public String toPlainString(int scale) {
        return value.setScale(scale, roundingMode).toPlainString();
    }

    public DecimalCalculator multiply(double multiplicand) {
        value = value.multiply(new BigDecimal(String.valueOf(multiplicand)));
        return this;
    }

    public DecimalCalculator round(int newScale) {
        value = value.setScale(newScale, roundingMode);
        return this;
    }

    public DecimalCalculator subtract(double subtrahend) {
        value = value.subtract(new BigDecimal(String.valueOf(subtrahend)));
        return this;
    }
}

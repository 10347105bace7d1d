/*
 * Formats price moves for display. It computes in BigDecimal from each double's decimal string, so
 * that, for example, 10.3 - 10.1 gives 0.2 rather than the binary 0.20000000000000107.
 */
package com.nortevio.quotation;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Change, change percent and amplitude of a quote against its previous close. Without a price (0) the texts are
 * "--".
 */
public class QuoteUtil {

    private static final String EMPTY = "--";

    public static double computeUpdrop(Quote quote) {
        // A zero price stands for no price; the check also keeps preClose from being used as a
        // divisor of 0.
        if (quote.now == 0 || quote.preClose == 0) {
            return 0;
        }
        return BigDecimal.valueOf(quote.now).subtract(BigDecimal.valueOf(quote.preClose)).doubleValue();
    }

    /**
     * For example "+1.25%" or "-0.40%".
     */
    public static String computeUpdropPercent(Quote quote) {
        if (quote.now == 0 || quote.preClose == 0) {
            return EMPTY;
        }
        // Rounded half up to two places: now 10.125 and preClose 10 give 0.125 * 100 / 10 = 1.25,
        // shown as "+1.25%".
        BigDecimal percent = BigDecimal.valueOf(quote.now).subtract(BigDecimal.valueOf(quote.preClose))
                .multiply(BigDecimal.valueOf(100))
                .divide(BigDecimal.valueOf(quote.preClose), 2, RoundingMode.HALF_UP);
        // Only positive values get a plus sign; a negative value carries its own minus, and no
        // change shows "0.00%".
        return (percent.signum() > 0 ? "+" : "") + percent.toPlainString() + "%";
    }

    /**
     * (high - low) / preClose, for example "1.50%".
     */
    public static String computeAmplitude(Quote quote) {
        if (quote.high == 0 || quote.low == 0 || quote.preClose == 0) {
            return EMPTY;
        }
        // high 10.3, low 10.15 and preClose 10 give 0.15 * 100 / 10, shown as "1.50%".
        BigDecimal percent = BigDecimal.valueOf(quote.high).subtract(BigDecimal.valueOf(quote.low))
                .multiply(BigDecimal.valueOf(100))
                .divide(BigDecimal.valueOf(quote.preClose), 2, RoundingMode.HALF_UP);
        return percent.toPlainString() + "%";
    }
}

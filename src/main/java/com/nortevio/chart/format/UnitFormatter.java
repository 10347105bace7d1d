/*
 * Formats a quantity with Chinese magnitude units: the plain count with 手, tens of thousands with
 * 万, and hundreds of millions with 亿.
 */
package com.nortevio.chart.format;

public class UnitFormatter extends FloatFormatter {
    public static final UnitFormatter DEFAULT_FORMATTER = new UnitFormatter();

    private String formatScaled(float f) {
        return String.format("%.01f", f);
    }

    @Override
    public String format(Float unformated) {
        if (unformated == null) {
            unformated = new Float(0);
        }
        // For example, 25000 prints as 2.5万, 9999.7 truncates to 9999手, and null counts as 0手.
        if (unformated < 10000) {
            return unformated.intValue() + "手";
        } else if (unformated < 100000000) {
            return formatScaled(unformated / 10000) + "万";
        } else {
            return formatScaled(unformated / 100000000) + "亿";
        }
    }
}

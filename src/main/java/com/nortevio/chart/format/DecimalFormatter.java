/*
 * Formats floats to a fixed number of decimal places, set by withScale and zero by default.
 */
package com.nortevio.chart.format;

public class DecimalFormatter extends FloatFormatter {
    public static final DecimalFormatter DEFAULT_FORMATTER = new DecimalFormatter();

    private int scale = 0;

    @Override
    public String format(Float unformated) {
        if (unformated == null) {
            unformated = new Float(0);
        }
        // With scale 2 the pattern becomes %.02f, so 3.14159 prints as 3.14; null prints as 0 at
        // the current scale.
        return String.format("%.0" + scale + "f", unformated);
    }

    /**
     * Changes and returns this same instance, so calling it on DEFAULT_FORMATTER changes the scale
     * for every user of that shared object.
     */
    public DecimalFormatter withScale(int scale) {
        this.scale = scale;
        return this;
    }

}

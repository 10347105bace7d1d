/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): DefaultValueFormatter,
 * a value with a fixed number of decimals.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DefaultValueFormatter implements ValueFormatter {

    private int mDigits;

    public DefaultValueFormatter(int digits) {
        setDigits(digits);
    }

    public void setDigits(int digits) {
        mDigits = Math.max(0, digits);
    }

    static String format(float value, int digits) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return String.valueOf(value);
        }
        // Gives plain digits rounded half up, unlike the library's DecimalFormat, which groups
        // thousands and rounds half-even.
        return new BigDecimal(Float.toString(value)).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    @Override
    public String getFormattedValue(float value, Entry entry, ViewPortHandler viewPortHandler) {
        return format(value, mDigits);
    }
}

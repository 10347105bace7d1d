/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): ValueFormatter, the text
 * of a drawn value.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface ValueFormatter {

    String getFormattedValue(float value, Entry entry, ViewPortHandler viewPortHandler);
}

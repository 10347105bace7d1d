/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): LineDataProvider.
 */
package com.github.mikephil.charting.interfaces;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider extends BarLineScatterCandleBubbleDataProvider {

    LineData getLineData();
}

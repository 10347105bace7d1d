/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): BarDataProvider.
 */
package com.github.mikephil.charting.interfaces;

import com.github.mikephil.charting.data.BarData;

public interface BarDataProvider extends BarLineScatterCandleBubbleDataProvider {

    BarData getBarData();

    boolean isDrawBarShadowEnabled();

    boolean isDrawValueAboveBarEnabled();
}

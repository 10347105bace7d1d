/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): CandleDataProvider.
 */
package com.github.mikephil.charting.interfaces;

import com.github.mikephil.charting.data.CandleData;

public interface CandleDataProvider extends BarLineScatterCandleBubbleDataProvider {

    CandleData getCandleData();
}

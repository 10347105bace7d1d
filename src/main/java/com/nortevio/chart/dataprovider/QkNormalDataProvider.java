/*
 * Gives the QK provider for QkDataSet its candle and background colors for UP and DOWN, parsed
 * once when the class loads.
 */
package com.nortevio.chart.dataprovider;

import android.graphics.Color;

import com.nortevio.chart.data.QkDataSet;
import com.nortevio.chart.data.IndicatorDirection;
import com.google.common.collect.ImmutableMap;

public class QkNormalDataProvider extends QkDataProvider<QkDataSet> {

    /**
     * Has no SHOCK entry, so a SHOCK lookup in either map returns null.
     */
    private static final ImmutableMap<IndicatorDirection, Integer> candleColors = new ImmutableMap.Builder<IndicatorDirection, Integer>()
            .put(IndicatorDirection.UP, Color.parseColor("#fffb5056"))
            .put(IndicatorDirection.DOWN, Color.parseColor("#ff26e8a9"))
            .build();

    private static final ImmutableMap<IndicatorDirection, Integer> bgColors = new ImmutableMap.Builder<IndicatorDirection, Integer>()
            .put(IndicatorDirection.UP, Color.parseColor("#41fb5056"))
            .put(IndicatorDirection.DOWN, Color.parseColor("#4126e8a9"))
            .build();


    QkNormalDataProvider() {
        super(candleColors, bgColors);
    }
}

/*
 * Gives the QKT provider for QkTuDataSet its candle and background colors. Unlike the QK provider,
 * it also has a SHOCK entry besides UP and DOWN.
 */
package com.nortevio.chart.dataprovider;

import android.graphics.Color;

import com.nortevio.chart.data.IndicatorDirection;
import com.nortevio.chart.data.QkTuDataSet;
import com.google.common.collect.ImmutableMap;

public class QkShockDataProvider extends QkDataProvider<QkTuDataSet> {

    /**
     * Both maps have the same three direction keys, so every direction a candle can take also has
     * a background color.
     */
    private static final ImmutableMap<IndicatorDirection, Integer> candleColors = new ImmutableMap.Builder<IndicatorDirection, Integer>()
            .put(IndicatorDirection.UP, Color.parseColor("#ffff0009"))
            .put(IndicatorDirection.SHOCK, Color.parseColor("#ff000000"))
            .put(IndicatorDirection.DOWN, Color.parseColor("#ff007ade"))
            .build();

    private static final ImmutableMap<IndicatorDirection, Integer> bgColors = new ImmutableMap.Builder<IndicatorDirection, Integer>()
            .put(IndicatorDirection.UP, Color.parseColor("#26ff0009"))
            .put(IndicatorDirection.SHOCK, Color.parseColor("#41000000"))
            .put(IndicatorDirection.DOWN, Color.parseColor("#3b007ade"))
            .build();


    QkShockDataProvider() {
        super(candleColors, bgColors);
    }
}

/*
 * Guava Function that maps a StockTick to its Long time by calling ChartFragment.parseTime; create
 * always hands back one shared, stateless instance.
 */
package com.nortevio.chart;

import com.nortevio.chart.data.StockTick;
import com.google.common.base.Function;

final class ChartDataMapper implements Function<StockTick, Long> {
    private static final ChartDataMapper instance = new ChartDataMapper();

    private ChartDataMapper() {
    }

    public static Function<StockTick, Long> create() {
        return instance;
    }

    @Override
    public Long apply(StockTick data) {
        return ChartFragment.parseTime(data);
    }
}

package com.nortevio.chart.viewport;

import com.nortevio.chart.data.CandleData;

public interface DataChartViewport<T extends CandleData> extends ChartViewport {
    /**
     * Narrows the data type so candle renderers get their data without casting.
     */
    @Override
    T getData();
}

/*
 * Narrows getData to a chosen ChartData subtype T through a covariant override.
 */
package com.nortevio.chart.viewport;

import com.nortevio.chart.data.ChartData;

public interface DataChartViewport<T extends ChartData> extends ChartViewport {
    @Override
    T getData();
}

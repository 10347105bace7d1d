package com.nortevio.chart.viewport;

import com.nortevio.chart.data.LineData;

/**
 * A viewport whose getData returns LineData through a covariant override.
 */
public interface LineChartViewport extends ChartViewport{
    @Override
    LineData getData();
}

/*
 * Contract for a chart's drawing area: maps a y value to a pixel position and exposes the value
 * range, content bounds, cell height and the data being drawn.
 */
package com.nortevio.chart.viewport;

import com.nortevio.chart.data.ChartData2;

public interface ChartViewport {
    /**
     * @return -- 用于数据渲染
     */
    float computePy(float yValue);
    float getCellHeight();

    float getMaxValue();
    float getMinValue();

    ChartData2 getData();

    float getContentHeight();
    float getContentWidth();
    float getContentTop();
    float getContentBottom();
    int getHeight();
}

/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry):
 * BarLineScatterCandleBubbleDataProvider, what the data renderers ask of a chart with x and y axes.
 */
package com.github.mikephil.charting.interfaces;

import android.graphics.RectF;

import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.utils.Transformer;

public interface BarLineScatterCandleBubbleDataProvider {

    Transformer getTransformer(AxisDependency axis);

    boolean isInverted(AxisDependency axis);

    RectF getContentRect();

    int getMaxVisibleCount();

    float getXChartMin();

    float getXChartMax();

    float getYChartMin();

    float getYChartMax();

    int getLowestVisibleXIndex();

    int getHighestVisibleXIndex();
}

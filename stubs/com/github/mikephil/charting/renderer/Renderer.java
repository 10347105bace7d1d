/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): Renderer, the base of
 * the data and axis renderers: the view port and the visible x index range (mMinX..mMaxX).
 */
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.interfaces.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Renderer {

    protected ViewPortHandler mViewPortHandler;
    protected int mMinX;
    protected int mMaxX;

    public Renderer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    protected boolean fitsBounds(float val, float min, float max) {
        return val >= min && val <= max;
    }

    /** Takes the visible x index range from the chart. */
    public void calcXBounds(BarLineScatterCandleBubbleDataProvider chart, int xAxisModulus) {
        mMinX = Math.max(chart.getLowestVisibleXIndex(), 0);
        mMaxX = Math.max(mMinX, Math.min(chart.getHighestVisibleXIndex(), (int) Math.ceil(chart.getXChartMax())));
    }
}

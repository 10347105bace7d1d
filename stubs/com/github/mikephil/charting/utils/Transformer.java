/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): Transformer, which maps
 * chart values (x index, y value) to pixels in the content rectangle and back.
 */
package com.github.mikephil.charting.utils;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class Transformer {

    protected final ViewPortHandler mViewPortHandler;
    private float xChartMin;
    private float deltaX = 1f;
    private float yChartMin;
    private float deltaY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    /** Sets the value ranges shown in the content rectangle. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        this.xChartMin = xChartMin;
        this.deltaX = deltaX == 0 ? 1f : deltaX;
        this.deltaY = deltaY == 0 ? 1f : deltaY;
        this.yChartMin = yChartMin;
    }

    private float scaleX() {
        return mViewPortHandler.contentWidth() / deltaX * mViewPortHandler.getScaleX();
    }

    private float scaleY() {
        return mViewPortHandler.contentHeight() / deltaY;
    }

    /** Turns value pairs (x, y, x, y, ...) into pixel pairs, in place. */
    public void pointValuesToPixel(float[] pts) {
        float sx = scaleX();
        float sy = scaleY();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = mViewPortHandler.contentLeft() + mViewPortHandler.getTransX() + (pts[i] - xChartMin) * sx;
            pts[i + 1] = mViewPortHandler.contentBottom() - (pts[i + 1] - yChartMin) * sy;
        }
    }

    /** Turns pixel pairs into value pairs, in place. */
    public void pixelsToValue(float[] pixels) {
        float sx = scaleX();
        float sy = scaleY();
        for (int i = 0; i + 1 < pixels.length; i += 2) {
            pixels[i] = xChartMin + (pixels[i] - mViewPortHandler.contentLeft() - mViewPortHandler.getTransX()) / sx;
            pixels[i + 1] = yChartMin + (mViewPortHandler.contentBottom() - pixels[i + 1]) / sy;
        }
    }

    /** Pixel positions of the top centre of each bar of one data set. */
    public float[] generateTransformedValuesBarChart(List<? extends Entry> entries, int dataSet, BarData bd,
            float phaseY) {
        float[] valuePoints = new float[entries.size() * 2];
        int setCount = Math.max(1, bd.getDataSetCount());
        for (int j = 0; j < valuePoints.length; j += 2) {
            Entry e = entries.get(j / 2);
            valuePoints[j] = e.getXIndex() - 0.5f + (dataSet + 0.5f) / setCount;
            valuePoints[j + 1] = e.getVal() * phaseY;
        }
        pointValuesToPixel(valuePoints);
        return valuePoints;
    }

    /** Pixel positions of the high of each candle from position from (inclusive) to to (exclusive). */
    public float[] generateTransformedValuesCandle(List<CandleEntry> entries, float phaseX, float phaseY, int from,
            int to) {
        int count = (int) Math.ceil((to - from) * phaseX);
        float[] valuePoints = new float[Math.max(0, count) * 2];
        for (int j = 0; j < valuePoints.length; j += 2) {
            CandleEntry e = entries.get(j / 2 + from);
            valuePoints[j] = e.getXIndex();
            valuePoints[j + 1] = e.getHigh() * phaseY;
        }
        pointValuesToPixel(valuePoints);
        return valuePoints;
    }

    /** Pixel positions of the line points from position from (inclusive) to to (exclusive). */
    public float[] generateTransformedValuesLine(List<? extends Entry> entries, float phaseX, float phaseY, int from,
            int to) {
        int count = (int) Math.ceil((to - from) * phaseX);
        float[] valuePoints = new float[Math.max(0, count) * 2];
        for (int j = 0; j < valuePoints.length; j += 2) {
            Entry e = entries.get(j / 2 + from);
            valuePoints[j] = e.getXIndex();
            valuePoints[j + 1] = e.getVal() * phaseY;
        }
        pointValuesToPixel(valuePoints);
        return valuePoints;
    }
}

/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): CandleDataSet, candles
 * with their shadow width, body spacing, and the colours and paint styles of rising, falling and unchanged candles
 * (-1: not set, the data set's colour is used). Its range runs from the lowest low to the highest high.
 */
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> {

    private float mShadowWidth = 3f;
    private float mBodySpace = 0.1f;
    private int mIncreasingColor = -1;
    private int mDecreasingColor = -1;
    private int mNeutralColor = -1;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    protected float entryLow(CandleEntry e) {
        return e.getLow();
    }

    @Override
    protected float entryHigh(CandleEntry e) {
        return e.getHigh();
    }

    public float getShadowWidth() {
        return mShadowWidth;
    }

    /** Shadow width in dp. */
    public void setShadowWidth(float width) {
        mShadowWidth = Utils.convertDpToPixel(width);
    }

    public float getBodySpace() {
        return mBodySpace;
    }

    public void setBodySpace(float space) {
        mBodySpace = Math.max(0f, Math.min(0.45f, space));
    }

    public int getIncreasingColor() {
        return mIncreasingColor;
    }

    public void setIncreasingColor(int color) {
        mIncreasingColor = color;
    }

    public int getDecreasingColor() {
        return mDecreasingColor;
    }

    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    /** Colour of a candle whose close equals its open. */
    public int getNeutralColor() {
        return mNeutralColor;
    }

    public void setNeutralColor(int color) {
        mNeutralColor = color;
    }

    public Paint.Style getIncreasingPaintStyle() {
        return mIncreasingPaintStyle;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        mIncreasingPaintStyle = style;
    }

    public Paint.Style getDecreasingPaintStyle() {
        return mDecreasingPaintStyle;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        mDecreasingPaintStyle = style;
    }
}

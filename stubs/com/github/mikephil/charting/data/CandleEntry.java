/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): CandleEntry, one
 * candle (high, low, open, close) at an x index, with its time and an optional colour and paint style of its own
 * that override the data set's.
 */
package com.github.mikephil.charting.data;

import android.graphics.Paint;

public class CandleEntry extends Entry {

    private float mShadowHigh;
    private float mShadowLow;
    private float mOpen;
    private float mClose;
    private long mTime;
    private Integer mColor;
    private Paint.Style mPaintStyle;

    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close, long time, Object data) {
        super((shadowH + shadowL) / 2f, xIndex, data);
        this.mShadowHigh = shadowH;
        this.mShadowLow = shadowL;
        this.mOpen = open;
        this.mClose = close;
        this.mTime = time;
    }

    public float getHigh() {
        return mShadowHigh;
    }

    public float getLow() {
        return mShadowLow;
    }

    public float getOpen() {
        return mOpen;
    }

    public float getClose() {
        return mClose;
    }

    /** The candle's time in milliseconds. */
    public long getTime() {
        return mTime;
    }

    public Integer getColor() {
        return mColor;
    }

    public void setColor(Integer color) {
        this.mColor = color;
    }

    public Paint.Style getPaintStyle() {
        return mPaintStyle;
    }

    public void setPaintStyle(Paint.Style style) {
        this.mPaintStyle = style;
    }
}

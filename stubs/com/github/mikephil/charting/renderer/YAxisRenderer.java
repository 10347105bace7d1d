/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): YAxisRenderer. Spreads
 * the labels evenly over the axis range (or takes the axis's fixed labels) and draws them through the axis's value
 * formatter, with their horizontal grid lines and the axis line.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer extends AxisRenderer {

    protected YAxis mYAxis;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans);
        this.mYAxis = yAxis;
    }

    /** Sets the axis's label values for the range yMin..yMax. */
    public void computeAxis(float yMin, float yMax) {
        float[] fixed = mYAxis.getFixedLabels();
        if (fixed != null) {
            mYAxis.mEntries = fixed.clone();
            mYAxis.mDecimals = 0;
            return;
        }
        int count = mYAxis.getLabelCount();
        float range = yMax - yMin;
        if (count < 2 || Float.isNaN(range) || Float.isInfinite(range)) {
            mYAxis.mEntries = new float[0];
            mYAxis.mDecimals = 0;
            return;
        }
        // Steps are spread evenly from exactly yMin to exactly yMax; the library rounds the step
        // to a power-of-ten-based value and starts at a multiple of it, so its labels fall on
        // round numbers.
        float interval = range / (count - 1);
        mYAxis.mEntries = new float[count];
        for (int i = 0; i < count; i++) {
            mYAxis.mEntries[i] = yMin + interval * i;
        }
        mYAxis.mDecimals = Utils.getDecimals(interval);
    }

    private void applyStyle() {
        paint.setTypeface(mYAxis.getTypeface());
        paint.setTextSize(mYAxis.getTextSize());
        paint.setColor(mYAxis.getTextColor());
        gridPaint.setColor(mYAxis.getGridColor());
        gridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
        axisLinePaint.setColor(mYAxis.getAxisLineColor());
        axisLinePaint.setStrokeWidth(mYAxis.getAxisLineWidth());
    }

    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        applyStyle();
        boolean left = mYAxis.getAxisDependency() == AxisDependency.LEFT;
        boolean outside = mYAxis.getLabelPosition() == YAxisLabelPosition.OUTSIDE_CHART;
        float x;
        if (left) {
            paint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = outside ? mViewPortHandler.offsetLeft() - mYAxis.getXOffset()
                    : mViewPortHandler.contentLeft() + mYAxis.getXOffset();
        } else {
            paint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = outside ? mViewPortHandler.contentRight() + mYAxis.getXOffset()
                    : mViewPortHandler.contentRight() - mYAxis.getXOffset();
        }
        float textHeight = Utils.calcTextHeight(paint, "A");
        float[] pos = new float[2];
        for (int i = 0; i < mYAxis.mEntries.length; i++) {
            pos[0] = 0;
            pos[1] = mYAxis.mEntries[i];
            mTrans.pointValuesToPixel(pos);
            float y = outside ? pos[1] + textHeight / 2f : pos[1] - Utils.convertDpToPixel(2f);
            if (y - textHeight < mViewPortHandler.contentTop()) {
                y = mViewPortHandler.contentTop() + textHeight;
            }
            if (y > mViewPortHandler.contentBottom()) {
                y = mViewPortHandler.contentBottom();
            }
            c.drawText(mYAxis.getFormattedLabel(i), x, y, paint);
        }
    }

    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled()) {
            return;
        }
        applyStyle();
        float[] pos = new float[2];
        for (float value : mYAxis.mEntries) {
            pos[0] = 0;
            pos[1] = value;
            mTrans.pointValuesToPixel(pos);
            c.drawLine(mViewPortHandler.contentLeft(), pos[1], mViewPortHandler.contentRight(), pos[1], gridPaint);
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        applyStyle();
        float x = mYAxis.getAxisDependency() == AxisDependency.LEFT
                ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), axisLinePaint);
    }
}

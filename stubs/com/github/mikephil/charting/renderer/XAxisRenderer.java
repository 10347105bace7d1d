/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): XAxisRenderer. Draws
 * the x labels (every n-th, so that they do not overlap), their vertical grid lines and the axis line.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class XAxisRenderer extends AxisRenderer {

    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans);
        this.mXAxis = xAxis;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private void applyStyle() {
        paint.setTypeface(mXAxis.getTypeface());
        paint.setTextSize(mXAxis.getTextSize());
        paint.setColor(mXAxis.getTextColor());
        gridPaint.setColor(mXAxis.getGridColor());
        gridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        axisLinePaint.setColor(mXAxis.getAxisLineColor());
        axisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
    }

    /** Draw every n-th label so that labels (with the space between labels) fit. */
    private int modulus(List<String> xVals) {
        String longest = "";
        for (String s : xVals) {
            if (s != null && s.length() > longest.length()) {
                longest = s;
            }
        }
        float labelWidth = Utils.calcTextWidth(paint, longest)
                + Utils.calcTextWidth(paint, "h") * mXAxis.getSpaceBetweenLabels();
        float[] pts = {0, 0, 1, 0};
        mTrans.pointValuesToPixel(pts);
        float perIndex = Math.abs(pts[2] - pts[0]);
        if (perIndex <= 0) {
            return 1;
        }
        return Math.max(1, (int) Math.ceil(labelWidth / perIndex));
    }

    public void renderAxisLabels(Canvas c, List<String> xVals, int from, int to) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled() || xVals.isEmpty()) {
            return;
        }
        applyStyle();
        float textHeight = Utils.calcTextHeight(paint, "Q");
        float y;
        XAxisPosition position = mXAxis.getPosition();
        if (position == XAxisPosition.TOP) {
            y = mViewPortHandler.contentTop() - mXAxis.getYOffset();
        } else if (position == XAxisPosition.TOP_INSIDE) {
            y = mViewPortHandler.contentTop() + mXAxis.getYOffset() + textHeight;
        } else if (position == XAxisPosition.BOTTOM_INSIDE) {
            y = mViewPortHandler.contentBottom() - mXAxis.getYOffset();
        } else {
            // BOTH_SIDED ends up here, so its labels are drawn only at the bottom; the library
            // draws them at both the top and the bottom.
            y = mViewPortHandler.contentBottom() + mXAxis.getYOffset() + textHeight;
        }
        int modulus = modulus(xVals);
        float[] pos = new float[2];
        for (int i = Math.max(0, from); i <= to && i < xVals.size(); i++) {
            if (i % modulus != 0) {
                continue;
            }
            String label = xVals.get(i);
            if (label == null) {
                continue;
            }
            pos[0] = i;
            pos[1] = 0;
            mTrans.pointValuesToPixel(pos);
            float half = Utils.calcTextWidth(paint, label) / 2f;
            // Every label is pulled inside the content area; the library does this only for the
            // first and last labels, and only when avoiding first and last clipping is enabled.
            float x = Math.max(mViewPortHandler.contentLeft() + half,
                    Math.min(mViewPortHandler.contentRight() - half, pos[0]));
            c.drawText(label, x, y, paint);
        }
    }

    public void renderGridLines(Canvas c, List<String> xVals, int from, int to) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled() || xVals.isEmpty()) {
            return;
        }
        applyStyle();
        int modulus = modulus(xVals);
        float[] pos = new float[2];
        for (int i = Math.max(0, from); i <= to && i < xVals.size(); i++) {
            if (i % modulus != 0) {
                continue;
            }
            pos[0] = i;
            pos[1] = 0;
            mTrans.pointValuesToPixel(pos);
            if (mViewPortHandler.isInBoundsLeft(pos[0]) && mViewPortHandler.isInBoundsRight(pos[0])) {
                c.drawLine(pos[0], mViewPortHandler.contentTop(), pos[0], mViewPortHandler.contentBottom(), gridPaint);
            }
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        applyStyle();
        XAxisPosition position = mXAxis.getPosition();
        if (position == XAxisPosition.TOP || position == XAxisPosition.TOP_INSIDE
                || position == XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentTop(), axisLinePaint);
        }
        if (position == XAxisPosition.BOTTOM || position == XAxisPosition.BOTTOM_INSIDE
                || position == XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), axisLinePaint);
        }
    }
}

/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): LineChartRenderer. Draws
 * each visible line data set as a polyline through its points in the visible x range, its fill (down to the bottom,
 * or to the line of the data set named by its fill-to label), circles, values and highlight lines.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.LineDataProvider;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChartRenderer extends LineRadarRenderer {

    protected LineDataProvider mChart;
    private final Paint mCirclePaintInner;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(Color.WHITE);
    }

    /**
     * Empty here; the library allocates point buffers for each data set's lines and circles.
     */
    @Override
    public void initBuffers() {
    }

    /** Positions from (inclusive) and to (exclusive) of the set's entries in the visible x range. */
    private int[] visibleRange(LineDataSet set) {
        int from = Math.max(set.getEntryPosition(set.getEntryForXIndex(mMinX)), 0);
        int to = Math.min(set.getEntryPosition(set.getEntryForXIndex(mMaxX)) + 1, set.getEntryCount());
        return new int[]{from, Math.max(from, to)};
    }

    private float[] points(LineDataSet set, int[] range) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        return trans.generateTransformedValuesLine(set.getYVals(), mAnimator.getPhaseX(), mAnimator.getPhaseY(),
                range[0], range[1]);
    }

    /**
     * Draws straight onto the given canvas, while the library first draws the lines into a bitmap
     * the size of the chart and then copies that bitmap over.
     */
    @Override
    public void drawData(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) {
            return;
        }
        for (LineDataSet set : lineData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set, lineData);
            }
        }
    }

    protected void drawDataSet(Canvas c, LineDataSet set, LineData lineData) {
        float[] pts = points(set, visibleRange(set));
        if (pts.length < 2) {
            return;
        }
        if (set.isDrawFilledEnabled()) {
            drawFill(c, set, lineData, pts);
        }
        // Only straight segments are drawn here; the library also draws cubic curves and dashed
        // lines when the data set asks for them.
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int i = 2; i + 1 < pts.length; i += 2) {
            path.lineTo(pts[i], pts[i + 1]);
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        mRenderPaint.setColor(set.getColor());
        c.drawPath(path, mRenderPaint);
    }

    private void drawFill(Canvas c, LineDataSet set, LineData lineData, float[] pts) {
        Path fill = new Path();
        fill.moveTo(pts[0], pts[1]);
        for (int i = 2; i + 1 < pts.length; i += 2) {
            fill.lineTo(pts[i], pts[i + 1]);
        }
        LineDataSet to = set.getFillToLabel() == null ? null : lineData.getDataSetByLabel(set.getFillToLabel(), false);
        float[] back = to == null ? null : points(to, visibleRange(to));
        if (back != null && back.length >= 2) {
            for (int i = back.length - 2; i >= 0; i -= 2) {
                fill.lineTo(back[i], back[i + 1]);
            }
        } else {
            fill.lineTo(pts[pts.length - 2], mViewPortHandler.contentBottom());
            fill.lineTo(pts[0], mViewPortHandler.contentBottom());
        }
        fill.close();
        int color = set.getFillColor();
        int alpha = (color >>> 24) != 0xff ? color >>> 24 : set.getFillAlpha();
        drawFilledPath(c, fill, color, alpha, mRenderPaint);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) {
            return;
        }
        for (Highlight h : indices) {
            LineDataSet set = lineData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            int xIndex = h.getXIndex();
            Entry e = set.getEntryForXIndex(xIndex);
            if (e == null || e.getXIndex() != xIndex || xIndex > mChart.getXChartMax() * mAnimator.getPhaseX()) {
                continue;
            }
            // Only a vertical line is drawn here; the library also draws a horizontal line through
            // the highlighted value.
            float[] pts = {xIndex, mChart.getYChartMax(), xIndex, mChart.getYChartMin()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
            mDrawHelper.setColor(set.getHighLightColor());
            mDrawHelper.drawLines(c, pts);
        }
    }

    @Override
    public float getSpacing() {
        float[] pts = {0, 0, 1, 0};
        mChart.getTransformer(AxisDependency.LEFT).pointValuesToPixel(pts);
        return pts[2] - pts[0];
    }

    @Override
    public void drawValues(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null
                || lineData.getYValCount() >= mChart.getMaxVisibleCount() * mViewPortHandler.getScaleX()) {
            return;
        }
        // This is a fixed 5 dp gap above each point; the library derives the gap from the circle
        // size and halves it when circles are off.
        float offset = Utils.convertDpToPixel(5f);
        for (LineDataSet set : lineData.getDataSets()) {
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            applyValueTextStyle(set);
            int[] range = visibleRange(set);
            float[] pts = points(set, range);
            List<Entry> entries = set.getYVals();
            for (int j = 0; j + 1 < pts.length; j += 2) {
                if (!mViewPortHandler.isInBoundsRight(pts[j])) {
                    break;
                }
                if (!mViewPortHandler.isInBoundsLeft(pts[j]) || !mViewPortHandler.isInBoundsY(pts[j + 1])) {
                    continue;
                }
                Entry e = entries.get(j / 2 + range[0]);
                c.drawText(set.getValueFormatter().getFormattedValue(e.getVal(), e, mViewPortHandler),
                        pts[j], pts[j + 1] - offset, mValuePaint);
            }
        }
    }

    /**
     * Does nothing, as no bitmap is kept here.
     */
    @Override
    public void releaseBitmap() {
    }

    @Override
    public void drawExtras(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) {
            return;
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (LineDataSet set : lineData.getDataSets()) {
            if (!set.isVisible() || !set.isDrawCirclesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            float[] pts = points(set, visibleRange(set));
            float radius = set.getCircleSize();
            mRenderPaint.setColor(set.getCircleColor());
            for (int j = 0; j + 1 < pts.length; j += 2) {
                c.drawCircle(pts[j], pts[j + 1], radius, mRenderPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    c.drawCircle(pts[j], pts[j + 1], radius / 2f, mCirclePaintInner);
                }
            }
        }
    }
}

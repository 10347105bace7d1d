/*
 * Renders candles from two per-set buffers, one for bodies and one for shadows, which initBuffers
 * must allocate before drawing. drawDataSet limits both buffers to the slice of entries between
 * the x indices mMinX and mMaxX and converts them to pixels. It then picks each candle's color and
 * paint style from open versus close, the entry's overrides and the set's settings. It also
 * records the body width and gap, returned by getSpacing. drawValues separately labels each
 * candle's high value.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.CandleBodyBuffer;
import com.github.mikephil.charting.buffer.CandleShadowBuffer;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.CandleDataProvider;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws candle bodies and shadows, labels for the highest high and the lowest low, and a crosshair
 * highlight with the y value at the touch point.
 */
public class CandleStickChartRenderer extends DataRenderer {


    /**
     * Supplies the candle data, transformers, y range and content rect.
     */
    protected CandleDataProvider chart;

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator,
            ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
        // Draws the high/low labels in drawDataSet.
        mTextRenderer = new CenteredTextRenderer();
    }

    protected CenteredTextRenderer mTextRenderer;
    /**
     * Parallel arrays indexed by data set position. Each pair is fed the same slice of entries, so
     * float j in one matches float j in the other.
     */
    private CandleShadowBuffer[] shadowBuffers;
    private CandleBodyBuffer[] bodyBuffers;

    @Override
    public void initBuffers() {
        CandleData candleData = chart.getCandleData();
        if (candleData != null) {
            shadowBuffers = new CandleShadowBuffer[candleData.getDataSetCount()];
            bodyBuffers = new CandleBodyBuffer[candleData.getDataSetCount()];

            for (int i = 0; i < shadowBuffers.length; i++) {

                CandleDataSet set = candleData.getDataSetByIndex(i);
                // Four floats per entry in each buffer: 30 entries need 120 floats apiece.
                shadowBuffers[i] = new CandleShadowBuffer(set.getValueCount() * 4);
                bodyBuffers[i] = new CandleBodyBuffer(set.getValueCount() * 4);
            }
        }
    }

    @Override
    public void drawData(Canvas c) {

        // Visibility is checked here; drawDataSet finds the set's buffers by the set's position in
        // the data.
        for (CandleDataSet set : chart.getCandleData().getDataSets()) {

            if (set.isVisible())
                drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, CandleDataSet dataSet) {

        // Without body buffers or entries nothing is drawn; the shadow slot is checked for null
        // further down.
        if (bodyBuffers == null || dataSet.getEntryCount() < 1)
            return;

        Transformer trans = chart.getTransformer(dataSet.getAxisDependency());

        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        int dataSetIndex = chart.getCandleData().getIndexOfDataSet(dataSet);

        // A negative position, or one beyond the buffers allocated by the last initBuffers, skips
        // the set.
        if (dataSetIndex < 0 || dataSetIndex > bodyBuffers.length - 1)
            return;

        // get the buffers
        List<CandleEntry> entries = dataSet.getYVals();

        // The entries at the x indices mMinX and mMaxX bound the slice drawn this frame.
        Entry entryFrom = dataSet.getEntryForXIndex(mMinX);
        Entry entryTo = dataSet.getEntryForXIndex(mMaxX);

        // minx is inclusive and clamped at 0; maxx is exclusive and capped at the entry count.
        int minx = Math.max(dataSet.getEntryPosition(entryFrom), 0);
        int maxx = Math.min(dataSet.getEntryPosition(entryTo) + 1, entries.size());
        // Example: minx 5 and maxx 15 give a range of 40 floats (10 candles). At phaseX 0.5,
        // maxMax = ceil(10 * 0.5 + 5) = 10, the x limit passed to fitsBounds below.
        int range = (maxx - minx) * 4;
        int maxMax = (int) Math.ceil((maxx - minx) * phaseX + minx);

        CandleShadowBuffer shadow = shadowBuffers[dataSetIndex];
        if (null != shadow) {
            shadow.setPhases(phaseX, phaseY);
            // The loop below maps buffer float j to entry j / 4 + minx, so the limited slice
            // starts at buffer index 0.
            shadow.limitFrom(minx);
            shadow.limitTo(maxx);
            shadow.feed(entries);
            trans.pointValuesToPixel(shadow.buffer);
            // Stroke style and the shadow width apply to every candle; a style set inside the loop
            // stays in effect for the following candles.
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(dataSet.getShadowWidth());
            // Allocated by initBuffers together with the shadow buffer at the same index.
            CandleBodyBuffer body = bodyBuffers[dataSetIndex];
            body.setBodySpace(dataSet.getBodySpace());
            body.setPhases(phaseX, phaseY);
            body.limitFrom(minx);
            body.limitTo(maxx);
            body.feed(entries);
            trans.pointValuesToPixel(body.buffer);
            float firstLeft = body.buffer[0];
            float firstRight = body.buffer[2];
            // The gap is 0 with one visible entry. Otherwise buffer[4] is the second body's left edge.
            float nextLeft = firstRight;
            if (range > 4) {
                nextLeft = body.buffer[4];
            }
            // Example: a body spanning 50..58 px followed by one starting at 62 px gives 8 and 4,
            // so getSpacing returns 12. Each drawn set overwrites these fields.
            this.spaceLeft = firstRight - firstLeft;
            this.spaceRight = nextLeft - firstRight;
            // Reset for each set, so each set labels its own maximum and minimum at most once, on
            // the first drawn candle that matches.
            boolean highValueDrawn = false;
            boolean lowValueDrawn = false;
            float highValue = dataSet.getYMax();
            float lowValue = dataSet.getYMin();
            // Steps one candle (4 floats) at a time.
            for (int j = 0; j < range; j += 4) {
                CandleEntry entry = entries.get(j / 4 + minx);
                // Candles whose x index fails the check against mMinX and maxMax are skipped,
                // labels included.
                if (!fitsBounds(entry.getXIndex(), mMinX, maxMax)) {
                    continue;
                }
                // Body floats are left, open y, right and close y; shadow floats are the top
                // point's x and y, then the bottom point's, all in pixels.
                float bodyLeft = body.buffer[j];
                float bodyOpen = body.buffer[j + 1];
                float bodyRight = body.buffer[j + 2];
                float bodyClose = body.buffer[j + 3];
                float shadowTopX = shadow.buffer[j];
                float shadowTop = shadow.buffer[j + 1];
                float shadowBottomX = shadow.buffer[j + 2];
                float shadowBottom = shadow.buffer[j + 3];
                // The default color comes from the set's color list by entry position; the
                // branches below may override it.
                mRenderPaint.setColor(dataSet.getColor(j / 4 + minx));
                // Pixel y grows downward, so here the open edge is lower on screen than the close
                // edge.
                if (bodyOpen > bodyClose) {
                    // An entry color wins. Otherwise the increasing color is used unless it is -1,
                    // in which case the list color stays. The paint style follows the same
                    // entry-first rule.
                    if (entry.getColor() != null) {
                        mRenderPaint.setColor(entry.getColor().intValue());
                    } else if (dataSet.getIncreasingColor() != -1) {
                        mRenderPaint.setColor(dataSet.getIncreasingColor());
                    }
                    if (entry.getPaintStyle() != null) {
                        mRenderPaint.setStyle(entry.getPaintStyle());
                    } else {
                        mRenderPaint.setStyle(dataSet.getIncreasingPaintStyle());
                    }
                    // The body runs from the close edge down to the open edge, and each wick joins
                    // a shadow end to the nearer body edge.
                    c.drawRect(bodyLeft, bodyClose, bodyRight, bodyOpen, mRenderPaint);
                    c.drawLine(shadowTopX, shadowTop, shadowTopX, bodyClose, mRenderPaint);
                    c.drawLine(shadowBottomX, bodyOpen, shadowBottomX, shadowBottom, mRenderPaint);
                } else if (bodyOpen < bodyClose) {
                    // Here the open edge is above the close edge, so the decreasing color and
                    // style apply and the body and wicks are mirrored.
                    if (entry.getColor() != null) {
                        mRenderPaint.setColor(entry.getColor().intValue());
                    } else if (dataSet.getDecreasingColor() != -1) {
                        mRenderPaint.setColor(dataSet.getDecreasingColor());
                    }
                    if (entry.getPaintStyle() != null) {
                        mRenderPaint.setStyle(entry.getPaintStyle());
                    } else {
                        mRenderPaint.setStyle(dataSet.getDecreasingPaintStyle());
                    }
                    c.drawRect(bodyLeft, bodyOpen, bodyRight, bodyClose, mRenderPaint);
                    c.drawLine(shadowTopX, shadowTop, shadowTopX, bodyOpen, mRenderPaint);
                    c.drawLine(shadowBottomX, bodyClose, shadowBottomX, shadowBottom, mRenderPaint);
                } else {
                    // Open equals close: the neutral color applies, with the decreasing style as
                    // the fallback style.
                    if (entry.getColor() != null) {
                        mRenderPaint.setColor(entry.getColor().intValue());
                    } else if (dataSet.getNeutralColor() != -1) {
                        mRenderPaint.setColor(dataSet.getNeutralColor());
                    }
                    if (entry.getPaintStyle() != null) {
                        mRenderPaint.setStyle(entry.getPaintStyle());
                    } else {
                        mRenderPaint.setStyle(dataSet.getDecreasingPaintStyle());
                    }
                    // A flat body is drawn as a line, and the whole shadow as a single line.
                    c.drawLine(bodyLeft, bodyOpen, bodyRight, bodyClose, mRenderPaint);
                    c.drawLine(shadowTopX, shadowTop, shadowBottomX, shadowBottom, mRenderPaint);
                }
                // the highest and the lowest value are each labelled once
                if (entry.getHigh() == highValue) {
                    // The label baseline sits at the top of the shadow.
                    if (!highValueDrawn) {
                        // Passing the sum bodyLeft + shadowBottomX makes CenteredTextRenderer
                        // center the text on the midpoint between the body's left edge and the
                        // wick.
                        mTextRenderer.drawCenteredText(c, String.valueOf(highValue), bodyLeft + shadowBottomX, shadowTop);
                        highValueDrawn = true;
                    }
                }
                if (entry.getLow() == lowValue && !lowValueDrawn) {
                    // The low label hangs below the shadow's bottom, because
                    // drawCenteredTextVertical adds the text height to the baseline.
                    mTextRenderer.drawCenteredTextVertical(c, String.valueOf(String.valueOf(lowValue)), bodyLeft + shadowBottomX,
                            shadowBottom);
                    lowValueDrawn = true;
                }
            }
        }
    }

    /**
     * Draws a crosshair for each highlight: a vertical line at the x index, a horizontal line at
     * the touch y, and the y value at that height on the left.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

        for (int i = 0; i < indices.length; i++) {

            int xIndex = indices[i].getXIndex(); // get the
                                                 // x-position

            CandleDataSet set = chart.getCandleData()
                    .getDataSetByIndex(indices[i].getDataSetIndex());

            if (set == null || !set.isHighlightEnabled())
                continue;

            mDrawHelper.setColor(set.getHighLightColor());

            CandleEntry e = set.getEntryForXIndex(xIndex);

            if (e == null)
                continue;

            Highlight h = indices[i];

            float chartHeight = chart.getContentRect().height();

            float y = h.getDownY();

            // Touch y is clamped into 0..content height; e.g. a touch at 900 with height 800 is
            // drawn at 800.
            if (y > chartHeight)
                y = chartHeight;
            else if (y < 0)
                y = 0;

            float min = chart.getYChartMin();

            // The vertical line runs from the top to the bottom of the y range at the highlighted
            // x index.
            float[] pts = new float[] {
                xIndex,
                chart.getYChartMax(),
                xIndex,
                min
            };

            chart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);

            mDrawHelper.drawLines(c, pts);

            // draw the horizontal highlight-line
            float[] pts1 = new float[] {
                0,
                y,
                chart.getContentRect().width(),
                y
            };
            // The horizontal line runs from x = 0 to the content width at the clamped touch y.
            mDrawHelper.drawLines(c, pts1);

            // draw the y-value
            float[] point = {
                    pts[0],
                    y
            };
            // Converts the pixel point back in place, so point[1] becomes the y value under the
            // touch.
            chart.getTransformer(set.getAxisDependency()).pixelsToValue(point);

            ValueFormatter formatter = set.getValueFormatter();

            String text = formatter.getFormattedValue(point[1], e, mViewPortHandler);

            // Drawn at x = 0, with its baseline half of mDrawHelper.textHeight above the
            // horizontal line.
            mDrawHelper.drawText(c, text, 0, y - mDrawHelper.textHeight / 2);
        }
    }

    /**
     * Body width and gap from the most recent drawDataSet call; both are 0 before any draw.
     */
    private float spaceLeft, spaceRight;

    public float getSpaceLeft(){
        return spaceLeft;
    }

    public float getSpaceRight(){
        return spaceRight;
    }

    @Override
    public float getSpacing(){
        return spaceLeft + spaceRight;
    }

    @Override
    public void drawValues(Canvas c) {

        // Labels the high value 5dp above each candle, but only while the value count is below
        // maxVisibleCount times the horizontal zoom.
        if (chart.getCandleData().getYValCount() < chart.getMaxVisibleCount()
                * mViewPortHandler.getScaleX()) {

            List<CandleDataSet> dataSets = chart.getCandleData().getDataSets();

            for (int i = 0; i < dataSets.size(); i++) {

                CandleDataSet dataSet = dataSets.get(i);

                if (!dataSet.isDrawValuesEnabled())
                    continue;

                // apply the text-styling defined by the DataSet
                applyValueTextStyle(dataSet);

                Transformer trans = chart.getTransformer(dataSet.getAxisDependency());

                List<CandleEntry> entries = dataSet.getYVals();
                Entry entryFrom = dataSet.getEntryForXIndex(mMinX);
                Entry entryTo = dataSet.getEntryForXIndex(mMaxX);

                // Uses the same slice bounds as drawDataSet.
                int minx = Math.max(dataSet.getEntryPosition(entryFrom), 0);
                int maxx = Math.min(dataSet.getEntryPosition(entryTo) + 1, entries.size());

                // Passes both animation phases and the slice bounds; the result is x,y pixel pairs
                // starting at entry minx.
                float[] positions = trans.generateTransformedValuesCandle(entries,
                        mAnimator.getPhaseX(), mAnimator.getPhaseY(), minx, maxx);

                float yOffset = Utils.convertDpToPixel(5f);

                for (int j = 0; j < positions.length; j += 2) {

                    float x = positions[j];
                    float y = positions[j + 1];

                    // Stops at the first point right of the content area and skips points left of
                    // it or outside it vertically.
                    if (!mViewPortHandler.isInBoundsRight(x))
                        break;

                    if (!mViewPortHandler.isInBoundsLeft(x))
                        continue;

                    if (!mViewPortHandler.isInBoundsY(y))
                        continue;

                    // Pair j / 2 belongs to entry j / 2 + minx.
                    CandleEntry entry = entries.get(j / 2 + minx);

                    float val = entry.getHigh();

                    c.drawText(dataSet.getValueFormatter().getFormattedValue(val, entry,
                            mViewPortHandler), x, y - yOffset, mValuePaint);
                }
            }
        }
    }

    @Override
    public void releaseBitmap() {
    }

    @Override
    public void drawExtras(Canvas c) {
    }
}

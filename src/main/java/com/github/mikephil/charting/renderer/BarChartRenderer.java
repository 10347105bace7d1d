/*
 * Draws bar data sets as rectangles, their value labels and highlight lines. initBuffers must run
 * first: it sizes one BarBuffer per data set. drawDataSet feeds each set's entries into the buffer
 * at the same index, converts the coordinates to pixels in place and paints the rectangles. It
 * also records the first bar's width and the gap to the next bar, which getSpacing returns.
 * drawValues computes label positions separately through the transformer and offsets each label by
 * its value's sign, the axis inversion and the above-bar setting.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.BarDataProvider;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Renderer class for the BarChart.
 */
public class BarChartRenderer extends DataRenderer {


    /**
     * Supplies the bar data, the per-axis transformers, the inversion flags and chart-wide
     * settings. It is queried on every draw.
     */
    protected BarDataProvider chart;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator,
            ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;

        // Fills the full-height column behind each bar; its color is reset for each data set in
        // drawDataSet.
        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setStyle(Paint.Style.FILL);

    }


    /**
     * One buffer per data set, indexed like the data sets; while it is null, drawDataSet draws
     * nothing.
     */
    protected BarBuffer[] mBarBuffers;

    /**
     * Reallocates every buffer; if getBarData() returns null the array is left as it was.
     */
    @Override
    public void initBuffers() {

        BarData barData = chart.getBarData();
        if (barData != null) {
            mBarBuffers = new BarBuffer[barData.getDataSetCount()];

            for (int i = 0; i < mBarBuffers.length; i++) {
                BarDataSet set = barData.getDataSetByIndex(i);
                // Four floats (left, top, right, bottom) per stack segment, so 10 entries with
                // stack size 3 need 10 * 4 * 3 = 120 floats.
                mBarBuffers[i] = new BarBuffer(set.getValueCount() * 4 * set.getStackSize(),
                        barData.getGroupSpace(),
                        barData.getDataSetCount(),
                        set.isStacked());
            }
        }
    }

    @Override
    public void drawData(Canvas c) {

        BarData barData = chart.getBarData();

        // Passes the set's position i so drawDataSet uses the buffer allocated for that position.
        for (int i = 0; i < barData.getDataSetCount(); i++) {

            BarDataSet set = barData.getDataSetByIndex(i);

            if (set.isVisible()) {
                drawDataSet(c, set, i);
            }
        }
    }

    protected RectF mBarRect = new RectF();


    protected Paint mShadowPaint;

    /**
     * Feeds one set's entries into its buffer, converts them to pixels and draws one rectangle per
     * group of 4 floats, preceded by its shadow when enabled.
     */
    protected void drawDataSet(Canvas c, BarDataSet dataSet, int index) {

        // Skips sets with no buffer slot, e.g. sets added after the last initBuffers, and empty
        // sets, which have no first bar to measure.
        if (mBarBuffers == null || index > mBarBuffers.length - 1
                || dataSet.getEntryCount() < 1)
            return;
        Transformer trans = chart.getTransformer(dataSet.getAxisDependency());

        mShadowPaint.setColor(dataSet.getBarShadowColor());
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();
        List<BarEntry> entries = dataSet.getYVals();

        BarBuffer buffer = mBarBuffers[index];

        if (null != buffer) {
            // Phases, bar space, set index and inversion are configured before feed, which fills
            // buffer.buffer from the entries.
            buffer.setPhases(phaseX, phaseY);
            buffer.setBarSpace(dataSet.getBarSpace());
            buffer.setDataSet(index);
            buffer.setInverted(chart.isInverted(dataSet.getAxisDependency()));
            buffer.feed(entries);

            // Converts the value coordinates to pixel coordinates in place; everything below reads
            // pixels.
            trans.pointValuesToPixel(buffer.buffer);

            // width of the first bar and the gap to the next one
            float firstLeft = buffer.buffer[0];
            float firstRight = buffer.buffer[2];
            // The second bar's left edge follows the first bar's segments and exists only with
            // more than one entry; otherwise the gap becomes 0.
            float nextLeft = dataSet.getEntryCount() > 1
                    ? buffer.buffer[4 * dataSet.getStackSize()] : firstRight;
            // Example with stack size 1: a first bar at 10..30 px and a second bar starting at 40
            // px give spaceLeft 20 and spaceRight 10, so getSpacing returns 30. Each drawn set
            // overwrites both fields.
            spaceLeft = firstRight - firstLeft;
            spaceRight = nextLeft - firstRight;

            // if multiple colors
            if (dataSet.getColors().size() > 1) {
                // Steps over one rectangle (4 floats) at a time; with stacks that is one segment,
                // so each segment gets its own color index j / 4.
                for (int j = 0; j < buffer.size(); j += 4) {
                    // Bars whose right edge lies left of the content area are skipped. The first
                    // bar whose left edge lies right of it ends the loop, which relies on the
                    // rectangles running left to right.
                    if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                        continue;

                    if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                        break;

                    // The shadow spans the whole content height and is drawn first so the bar
                    // paints over it.
                    if (chart.isDrawBarShadowEnabled()) {
                        c.drawRect(buffer.buffer[j], mViewPortHandler.contentTop(),
                                buffer.buffer[j + 2],
                                mViewPortHandler.contentBottom(), mShadowPaint);
                    }

                    // Set the color for the currently drawn value. If the index
                    // is out of bounds, reuse colors.
                    mRenderPaint.setColor(dataSet.getColor(j / 4));

                    c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                            buffer.buffer[j + 3], mRenderPaint);
                }
            } else {

                // Same left/right culling as the multi-color loop.
                for (int j = 0; j < buffer.size(); j += 4) {
                    if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                        continue;
                    if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                        break;

                    if (chart.isDrawBarShadowEnabled()) {
                        c.drawRect(buffer.buffer[j], mViewPortHandler.contentTop(),
                                buffer.buffer[j + 2],
                                mViewPortHandler.contentBottom(), mShadowPaint);
                    }

                    // All segments of one entry share it: with stack size 3, j = 12, 16 and 20 all
                    // map to entry 1.
                    BarEntry entry = entries.get(j / (4 * dataSet.getStackSize()));
                    // A non-null entry.getColor() overrides the data set's colors for this bar; otherwise
                    // the choice depends on whether the value is above zero.
                    if (entry.getColor() != null) {
                        mRenderPaint.setColor(entry.getColor().intValue());
                    } else {
                        // Zero counts as negative here, so a bar of value 0 gets the negative
                        // color.
                        if (entry.getVal() > 0.0f) {
                            mRenderPaint.setColor(dataSet.getPositiveColor());
                        } else {
                            mRenderPaint.setColor(dataSet.getNegativeColor());
                        }
                    }
                    c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                            buffer.buffer[j + 3], mRenderPaint);
                }
            }
        }
    }

    /**
     * draws the value of the given entry at the given x and y position
     * 
     * @param c
     * @param val
     * @param x
     * @param y
     */
    protected void drawValue(Canvas c, String val, float x, float y) {
        // mValuePaint is center-aligned, so x is the middle of the text and y its baseline.
        c.drawText(val, x, y, mValuePaint);
    }

    /**
     * Draws a vertical line through each highlighted x index, spanning the chart's full y range.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

        int setCount = chart.getBarData().getDataSetCount();


        for (int i = 0; i < indices.length; i++) {

            Highlight h = indices[i];
            int xIndex = h.getXIndex();
            int dataSetIndex = h.getDataSetIndex();
            BarDataSet set = chart.getBarData().getDataSetByIndex(dataSetIndex);

            // Highlights naming a missing set, or a set with highlighting off, draw nothing.
            if (set == null || !set.isHighlightEnabled())
                continue;

            mDrawHelper.setColor(set.getHighLightColor());

            // The line is drawn only for an index inside the value count, inside the part revealed
            // by the X animation, and holding an entry. For example, xChartMax 20, phaseX 0.5 and
            // 2 sets allow xIndex below 5.
            if (xIndex < chart.getBarData().getYValCount()
                    && xIndex >= 0
                    && xIndex < (chart.getXChartMax() * mAnimator.getPhaseX() / setCount)
                    && chart.getBarData().getDataSetByIndex(dataSetIndex)
                    .getEntryForXIndex(xIndex) != null) {

                // Two points in value space, from the top to the bottom of the y range at xIndex,
                // turned into pixels as one line.
                float[] pts = new float[] {
                        xIndex,
                        chart.getYChartMax(),
                        xIndex,
                        chart.getYChartMin()
                };

                Transformer trans = chart.getTransformer(set.getAxisDependency());
                trans.pointValuesToPixel(pts);

                mDrawHelper.drawLines(c, pts);
            }
        }
    }

    /**
     * Returns x,y pixel pairs that drawValues reads as one pair per entry, passing phaseY for the
     * Y animation.
     */
    public float[] generateTransformedValuesBar(Transformer trans, List<BarEntry> entries,
            int dataSetIndex) {
        return trans.generateTransformedValuesBarChart(entries, dataSetIndex, chart.getBarData(), mAnimator.getPhaseY());
    }



    /**
     * Returns the bar width plus gap from the last drawDataSet call, or 0 before any draw; each
     * call also writes a debug log line.
     */
    @Override
    public float getSpacing(){
        Log.d(TAG, "===xDistanceBetweenData:" + (spaceLeft + spaceRight));
        return spaceLeft + spaceRight;
    }

    private float spaceLeft;
    private float spaceRight;

    private final static String TAG = "BarChartRenderer";

    @Override
    public void drawValues(Canvas c) {

        // if values are drawn
        if (isDrawingValuesAllowed()) {

            List<BarDataSet> dataSets = chart.getBarData().getDataSets();

            // A 5dp gap between a bar's end and its label.
            final float valueOffsetPlus = Utils.convertDpToPixel(5f);

            boolean drawValueAboveBar = chart.isDrawValueAboveBarEnabled();

            for (int dataSetIndex = 0; dataSetIndex < chart.getBarData().getDataSetCount(); dataSetIndex++) {

                BarDataSet dataSet = dataSets.get(dataSetIndex);

                // Sets with value drawing disabled or with no entries get no labels.
                if (!dataSet.isDrawValuesEnabled() || dataSet.getEntryCount() == 0)
                    continue;

                // apply the text-styling defined by the DataSet
                applyValueTextStyle(dataSet);

                boolean isInverted = chart.isInverted(dataSet.getAxisDependency());

                // calculate the correct offset depending on the draw position of
                // the value
                float valueTextHeight = Utils.calcTextHeight(mValuePaint, "8");
                // Screen y grows downward and the baseline is the text's bottom. In above-bar
                // mode, positive labels rise by the gap and negative ones drop below the bar end
                // by the text height plus the gap; otherwise both labels move inside the bar.
                float posOffset = drawValueAboveBar ? -valueOffsetPlus : valueTextHeight
                        + valueOffsetPlus;
                float negOffset = drawValueAboveBar ? valueTextHeight + valueOffsetPlus
                        : -valueOffsetPlus;

                // For an inverted axis the offsets are mirrored and shifted by the text height.
                // With text height 10 and gap 5, the above-bar offsets -5 and 15 become -5 and
                // -25.
                if (isInverted) {
                    posOffset = -posOffset - valueTextHeight;
                    negOffset = -negOffset - valueTextHeight;
                }

                ValueFormatter formatter = dataSet.getValueFormatter();

                Transformer trans = chart.getTransformer(dataSet.getAxisDependency());
                List<BarEntry> entries = dataSet.getYVals();
                float[] valuePoints = generateTransformedValuesBar(trans, entries, dataSetIndex);

                // if only single values are drawn (sum)
                if (!dataSet.isStacked()) {

                    // During the X animation only the first phaseX fraction of the points is
                    // labelled, and the loop stops at the first point right of the content area.
                    for (int j = 0; j < valuePoints.length * mAnimator.getPhaseX()
                            && mViewPortHandler.isInBoundsRight(valuePoints[j]); j += 2) {

                        if (!mViewPortHandler.isInBoundsY(valuePoints[j + 1])
                                || !mViewPortHandler.isInBoundsLeft(valuePoints[j]))
                            continue;

                        // Each entry owns one x,y pair, so pair j / 2 belongs to entry j / 2.
                        BarEntry entry = entries.get(j / 2);
                        float val = entry.getVal();

                        drawValue(c,
                                formatter.getFormattedValue(val, entry, mViewPortHandler),
                                valuePoints[j],
                                valuePoints[j + 1] + (val >= 0 ? posOffset : negOffset));
                    }

                }

                // if each value of a potential stack should be drawn
                else {

                    // Unlike the single-value loop, this loop checks the right edge inside its
                    // body.
                    for (int j = 0; j < (valuePoints.length - 1) * mAnimator.getPhaseX(); j += 2) {

                        BarEntry entry = entries.get(j / 2);

                        // Null vals marks a single-value entry, which the else branch labels once.
                        float[] vals = entry.getVals();

                        // if we have stacks
                        if (vals != null) {

                            // draw stack values
                            float[] transformed = new float[vals.length * 2];

                            // walk down the stack, starting from the entry's total value
                            float remaining = entry.getVal();

                            // Builds one y per stack value as vals[idx] plus what remains after
                            // it. getVal() 10 with vals {2, 3, 5} gives 10, 8 and 5, each scaled
                            // by phaseY. The x slots stay 0 and are never read.
                            for (int k = 0, idx = 0; k < transformed.length; k += 2, idx++) {
                                remaining -= vals[idx];
                                transformed[k + 1] = (vals[idx] + remaining) * mAnimator.getPhaseY();
                            }

                            trans.pointValuesToPixel(transformed);

                            for (int k = 0; k < transformed.length; k += 2) {
                                float x = valuePoints[j];
                                // All labels of a stack share the entry's x; each label is offset
                                // by the sign of its own stack value.
                                float y = transformed[k + 1] + (vals[k / 2] >= 0 ? posOffset : negOffset);

                                if (!mViewPortHandler.isInBoundsRight(x))
                                    break;

                                if (!mViewPortHandler.isInBoundsY(y)
                                        || !mViewPortHandler.isInBoundsLeft(x))
                                    continue;

                                drawValue(c,
                                        formatter.getFormattedValue(vals[k / 2], entry, mViewPortHandler),
                                        x,
                                        y);
                            }

                        } else {

                            // A plain entry inside a stacked set is labelled exactly like one in
                            // the single-value loop.
                            if (!mViewPortHandler.isInBoundsRight(valuePoints[j]))
                                break;

                            if (!mViewPortHandler.isInBoundsY(valuePoints[j + 1])
                                    || !mViewPortHandler.isInBoundsLeft(valuePoints[j]))
                                continue;

                            String val = formatter.getFormattedValue(entry.getVal(), entry,
                                    mViewPortHandler);
                            drawValue(c,
                                    val,
                                    valuePoints[j],
                                    valuePoints[j + 1]
                                            + (entry.getVal() >= 0 ? posOffset : negOffset));
                        }
                    }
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

    /**
     * Labels are drawn only while the value count is below maxVisibleCount times the horizontal
     * zoom: 100 and scaleX 2 allow at most 199 values.
     */
    protected boolean isDrawingValuesAllowed() {
        return chart.getBarData().getYValCount() < chart.getMaxVisibleCount()
                * mViewPortHandler.getScaleX();
    }
}

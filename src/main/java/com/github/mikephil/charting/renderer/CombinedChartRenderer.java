/*
 * Builds one sub-renderer for each supported kind in the chart's draw order and forwards every
 * lifecycle and drawing call to them in list order, so earlier kinds are painted beneath later
 * ones. The CombinedChart itself serves as the data provider for each sub-renderer. Spacing comes
 * from the first sub-renderer that reports a positive value.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.CombinedChart.DrawOrder;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * This renderer <strong>does not</strong> render perse, it only asseses other DataRenderer and invokes drawing functions
 * on them. This is used because we want to draw all DataSets in their respective DataRenderer class but the ChartView
 * class has only 1 DataRenderer.
 */
public class CombinedChartRenderer extends DataRenderer {

    /**
     * Kept in draw order; unsupported kinds have no entry.
     */
    protected List<DataRenderer> subRenderers;
    /**
     * The last positive spacing found; it starts at 0 and is returned again when no sub-renderer
     * reports a positive value.
     */
    private float cachedSpacing;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator,
            ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);

        createRenderers(chart, animator, viewPortHandler);
    }

    /**
     * Returns null outside 0..size-1. Indices follow the draw order with unsupported kinds left
     * out, so an order of bar, an unsupported kind, then line puts the line renderer at index 1.
     */
    public DataRenderer getSubRenderer(int index) {
        if (index >= subRenderers.size() || index < 0)
            return null;
        else
            return subRenderers.get(index);
    }

    @Override
    public void initBuffers() {
        for (DataRenderer renderer : subRenderers) {
            renderer.initBuffers();
        }
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer renderer : subRenderers) {
            renderer.drawData(c);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        for (DataRenderer renderer : subRenderers) {
            renderer.drawHighlighted(c, indices);
        }
    }

    protected void createRenderers(CombinedChart chart, ChartAnimator animator,
            ViewPortHandler viewPortHandler) {
        subRenderers = new ArrayList<DataRenderer>();

        // Each draw order value adds at most one renderer; values other than BAR, LINE and CANDLE
        // add none.
        for (DrawOrder order : chart.getDrawOrder()) {
            switch (order) {
                case BAR:
                    subRenderers.add(new BarChartRenderer(chart, animator, viewPortHandler));
                    break;
                case LINE:
                    subRenderers.add(new LineChartRenderer(chart, animator, viewPortHandler));
                    break;
                case CANDLE:
                    subRenderers
                            .add(new CandleStickChartRenderer(chart, animator, viewPortHandler));
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Every sub-renderer receives the same provider and data set index.
     */
    @Override
    public void calcXBounds(BarLineScatterCandleBubbleDataProvider provider, int dataSetIndex) {
        for (DataRenderer renderer : subRenderers) {
            renderer.calcXBounds(provider, dataSetIndex);
        }
    }

    /**
     * Example: a bar renderer reporting 0 before its first draw and a candle renderer reporting 12
     * yield 12, which is also cached for later calls.
     */
    @Override
    public float getSpacing() {
        for (DataRenderer renderer : subRenderers) {
            if (renderer.getSpacing() > 0) {
                cachedSpacing = renderer.getSpacing();
                break;
            }
        }
        return cachedSpacing;
    }

    @Override
    public void drawValues(Canvas c) {
        for (DataRenderer renderer : subRenderers) {
            renderer.drawValues(c);
        }
    }

    @Override
    public void releaseBitmap() {
        for (DataRenderer renderer : subRenderers) {
            renderer.releaseBitmap();
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        for (DataRenderer renderer : subRenderers) {
            renderer.drawExtras(c);
        }
    }

}

/*
 * Renders a sub-chart of indicator lines and optional bars for one quote symbol and period,
 * showing the slice of quote data between startIndex and endIndex. updateChartView stores the
 * symbol, period and indicator name, computes the indicator through IndicatorRegistry and rebuilds
 * the chart. switchIndex, notifyIndexSettingChanged, notifyHasLatestData and updateChart later
 * change the indicator or the window and rebuild through reRenderData; switchIndex and
 * notifyHasLatestData ignore calls for a symbol and period other than the stored pair.
 * reRenderData builds CombinedData from the subclass's createChartData on the calling thread and
 * posts setData to the UI thread.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.StockTick;
import com.nortevio.chart.dataprovider.DataProviderFactory;
import com.nortevio.chart.dataprovider.QuoteDataProvider;
import com.nortevio.chart.indicator.ColoredText;
import com.nortevio.chart.indicator.IndicatorRegistry;
import com.nortevio.chart.indicator.LineIndicator;
import com.nortevio.chart.indicator.LineSeries;
import com.nortevio.chart.listener.KlineGestureListener;
import com.nortevio.chart.reference.IndexLabelRenderer;
import com.nortevio.chart.util.QuoteDataUtils;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:附图线view
 */

public abstract class IndexChartView extends CombinedChart implements KlineGestureListener.ChartObserver {
    protected final String logTag = getClass().getSimpleName();
    /**
     * Indicator name looked up in IndicatorRegistry; drawing and computing are skipped while it
     * names no valid line.
     */
    protected String indexName = "EMPTY";
    protected String symbol;
    protected LineType2 periodType;
    /**
     * Current window of quote indexes; createLineDataSets treats start as inclusive and end as
     * exclusive.
     */
    protected int startIndex, endIndex;
    protected int decimalDigits;
    protected IndexLabelRenderer indexLabelRenderer;

    /**
     * Builds the chart data for the given index range.
     */
    protected abstract CombinedData createChartData(int start, int end);

    /**
     * 绘制头部的指标值,即图表左上角.
     */
    protected final void drawIndexValues(Canvas canvas, int start, int end) {
        // Nothing is drawn for an invalid indicator name.
        if (!IndicatorRegistry.isValidIndexLine(indexName)) {
            return;
        }
        List<LineDataSet> lineDataSets = getLineData().getDataSets();
        // Line and bar data sets are merged into one list so each gets a label in the header,
        // lines first.
        List<DataSet> dataSets = new ArrayList<>();
        if (lineDataSets != null) {
            dataSets.addAll(lineDataSets);
        }
        // Bar data sets are added only when there is bar data.
        if (hasBarData()) {
            List<? extends DataSet> barData = getBarData().getDataSets();
            dataSets.addAll(barData);
        }
        if (dataSets == null || dataSets.isEmpty()) {
            return;
        }
        // 显示最后一个有效值
        int lastValidValuePos = end - 1;
        // If the first data set has entries, its last entry's x index replaces the end - 1
        // default.
        if (dataSets.get(0).getEntryCount() != 0) {
            lastValidValuePos = dataSets.get(0).getLastEntry().getXIndex();
        }
        // Later highlights override earlier ones. One is skipped when its x index exceeds the x
        // maximum or the x maximum times the animation phase.
        for (int i = 0; mIndicesToHighlight != null && i < mIndicesToHighlight.length; i++) {
            int xIndex = mIndicesToHighlight[i].getXIndex();
            if (xIndex > mXChartMax || xIndex > mXChartMax * mAnimator.getPhaseX()) {
                continue;
            }
            lastValidValuePos = xIndex;
        }

        LineIndicator lineIndicator = IndicatorRegistry.getIndexLine(indexName);
        List<ColoredText> texts = new ArrayList<>();

        // Indicator parameters, if any, come first in blue, joined inside parentheses: values 12,
        // 26 and 9 give (12,26,9).
        if (lineIndicator.getIndexValues().length > 0) {
            texts.add(new ColoredText(Joiner.on(",").appendTo(new StringBuilder("("),
                    com.google.common.primitives.Ints.asList(lineIndicator.getIndexValues())).append(")").toString(), Color.BLUE));
        }

        ValueFormatter formatter = indexLabelRenderer.getValueFormatter();
        for (DataSet dataSet : dataSets) {
            String label = dataSet.getLabel() + ":";
            Entry entry = dataSet.getEntryForXIndex(lastValidValuePos);
            float value = 0f;
            if (entry != null) {
                value = entry.getVal();
            }
            // A missing entry and an entry whose value is exactly 0 both show as --; other values
            // go through the label renderer's formatter.
            label += value == 0f ? "--" : formatter.getFormattedValue(value, entry, mViewPortHandler);
            texts.add(new ColoredText(label, dataSet.getColor()));
        }
        indexLabelRenderer.drawData(canvas, texts);
    }

    /**
     * 是否显示指标折现
     */
    protected abstract boolean isLineVisible(LineSeries lineSeries, int index);

    /**
     * The symbol argument must be non-null because equals is called on it; the period is compared
     * by identity.
     */
    private boolean matchesSymbolAndType(String symbol, LineType2 lineType) {
        return symbol.equals(this.symbol) && lineType == this.periodType;
    }

    /**
     * Recomputes and redraws only when the changed setting belongs to the indicator currently
     * shown.
     */
    public final void notifyIndexSettingChanged(String indexName) {
        if (this.indexName.equals(indexName)) {
            computeIndexData();
            reRenderData();
        }
    }

    /**
     * 切换IndexView
     */
    public final void switchIndex(String indexName, String symbol, LineType2 periodType) {
        // Ignored for another symbol or period, or when the indicator name is unchanged. The
        // indicator is computed only when no result exists yet for this symbol and period, and a
        // new label renderer is fetched for the new name.
        boolean matchesSymbolAndType = matchesSymbolAndType(symbol, periodType);
        if (matchesSymbolAndType && !indexName.equals(this.indexName)) {
            this.indexName = indexName;
            if (IndicatorRegistry.isValidIndexLine(this.indexName) && !IndicatorRegistry.getIndexLine(this.indexName).isComputed(this.symbol, this.periodType)) {
                computeIndexData();
            }
            indexLabelRenderer = IndexLabelRenderer.getIndexLabelRenderer(this.indexName, mAxisLeft, mViewPortHandler);
            setUpWhenSwitchIndex(this.indexName);
            reRenderData();
        }
    }

    public final void notifyHasLatestData(int latestIdx, String symbol, LineType2 periodType) {
        boolean matches = matchesSymbolAndType(symbol, periodType);
        // Follows new data only when the window ends at the latest index, so a window scrolled
        // back stays put. The window keeps its width: start 40, end 100, latestIdx 100 and 101
        // items give start 41, end 101.
        if (matches && endIndex == latestIdx) {
            int dataSize = getDataProvider().getDataSize();
            int interval = endIndex - startIndex;
            endIndex = dataSize;
            startIndex = endIndex - interval;
            reRenderData();
        }
    }

    /**
     * Skipped until the provider's data is initialized; the computation receives the symbol and
     * period, the same pair that isComputed checks.
     */
    private void computeIndexData() {
        QuoteDataProvider dataProvider = getDataProvider();
        if (dataProvider.isDataInitial() && IndicatorRegistry.isValidIndexLine(indexName)) {
            LineIndicator lineIndicator = IndicatorRegistry.getIndexLine(indexName);
            lineIndicator.computeIndexData(dataProvider.getQuoteDatas(), symbol, periodType);
        }
    }


    @Override
    public void clear() {
        // Hides the highlight first so the gesture listener's showing flag is reset together with
        // the chart.
        hideHighlight();
        super.clear();
    }

    @Override
    public void hideHighlight() {
        // Keeps a KlineGestureListener's showing state in step with the chart when the highlight
        // is hidden from code.
        com.github.mikephil.charting.listener.OnChartGestureListener listener = getOnChartGestureListener();
        if (listener instanceof KlineGestureListener) {
            ((KlineGestureListener) listener).setShowingHighlight(false);
        }
        super.hideHighlight();
    }

    /**
     * 更新指标线
     */
    protected final void updateIndexLines() {
        // Updates the latest indicator points from the provider's quotes, then applies the live
        // quote price.
        if (IndicatorRegistry.isValidIndexLine(indexName)) {
            LineIndicator lineIndicator = IndicatorRegistry.getIndexLine(indexName);
            lineIndicator.updateLatest(symbol, periodType, getDataProvider().getQuoteDatas());
        }
        updateLatestQuotePrice();
    }

    private void updateLatestQuotePrice() {
        if (!IndicatorRegistry.isValidIndexLine(indexName)) {
            return;
        }
        QuoteDataProvider dataProvider = getDataProvider();
        // With no live quote price, the indicator's quote-price values are cleared; otherwise they
        // are recomputed from quotes that include that price.
        if (dataProvider.latestQuotePriceIsEmpty()) {
            LineIndicator lineIndicator = IndicatorRegistry.getIndexLine(indexName);
            lineIndicator.clearLatestQuotePrice();
        } else {
            LineIndicator lineIndicator = IndicatorRegistry.getIndexLine(indexName);
            lineIndicator.updateLatestQuotePrice(symbol, periodType, dataProvider.getQuoteDatasWithQuotePrice());
        }
    }

    /**
     * Start and end are read before initChartData and the indicator updates; the data is built on
     * the calling thread and only setData and invalidate are posted to the UI thread. Any
     * exception is logged and nothing is posted, so the chart keeps its previous data.
     */
    protected void reRenderData() {
        try {
            QuoteDataProvider dataProvider = getDataProvider();
            if (dataProvider.hasData()) {
                int start = startIndex;
                int end = endIndex;
                initChartData();
                updateIndexLines();
                final CombinedData chartData = createChartData(start, end);
                post(new Runnable() {
                    @Override
                    public void run() {
                        setData(chartData);
                        invalidate();
                    }
                });
            }
        } catch (Exception e) {
            Log.e(logTag, "reRenderData error ", e);
        }
    }

    protected abstract void initChartData();

    private LineDataSet createLineDataSets(LineSeries lineSeries, int start, int end) {
        List<Entry> values = new ArrayList<>();
        // X indexes restart at 0 from start, and the loop stops at the end of the series data:
        // start 10, end 15 and a series of 13 values give x 0 to 2. Hidden points are skipped
        // while the index still advances, leaving gaps.
        for (int i = start, index = 0, len = Math.min(end, lineSeries.data.length); i < len; ++i, ++index) {
            float v = lineSeries.data[i];
            if (isLineVisible(lineSeries, i)) {
                values.add(new Entry(v, index));
            }
        }
        return QuoteDataUtils.newLineDataSet(values, YAxis.AxisDependency.LEFT, lineSeries.name, lineSeries.color);
    }

    protected final LineData createLineData(int start, int end, LineIndicator lineIndicator, List<StockTick> data) {
        List<LineDataSet> sets = new ArrayList<>();
        // A null indicator or an empty series list yields empty line data instead of null.
        if (lineIndicator == null) {
            return new LineData(sets);
        }
        List<LineSeries> lineSeries = lineIndicator.getLine(symbol, periodType);
        if (lineSeries == null || lineSeries.isEmpty()) {
            return new LineData(sets);
        }
        for (int i = 0, len = lineSeries.size(); i < len; ++i) {
            LineSeries series = lineSeries.get(i);
            // Series flagged as bar lines are left out of the line data.
            if (!series.barLine) {
                LineDataSet dataSet = createLineDataSets(series, start, end);
                sets.add(dataSet);
            }
        }
        LineData lineData = new LineData(sets);
        lineData.setDrawValues(false);
        return lineData;
    }

    /**
     * Symbol, period and name are stored first because getDataProvider and the indicator
     * computation read them; without provider data, the window and label renderer are left
     * unchanged.
     */
    public final void updateChartView(int start, int end, String indexName, LineType2 lineType, String symbol) {
        this.symbol = symbol;
        this.periodType = lineType;
        this.indexName = indexName;
        QuoteDataProvider dataProvider = getDataProvider();
        if (dataProvider.hasData()) {
            indexLabelRenderer = IndexLabelRenderer.getIndexLabelRenderer(this.indexName, mAxisLeft, mViewPortHandler);
            startIndex = start;
            endIndex = end;
            computeIndexData();
            setUpWhenSwitchIndex(this.indexName);
            reRenderData();
        }
    }

    public final void resetChartView() {
        resetScaleX();
        setFullScreen(false);
    }

    @Override
    public final void updateChart(int start, int end, String updateReason) {
        startIndex = start;
        endIndex = end;
        // Dragging leaves full-screen mode and scaling enters it; any other reason keeps the
        // current mode.
        if (updateReason.equals("drag")) {
            setFullScreen(false);
        } else if (updateReason.equals("scale")) {
            setFullScreen(true);
        }
        reRenderData();
    }

    protected final QuoteDataProvider getDataProvider() {
        // The provider is looked up by the current symbol and period on each call, so it follows
        // every change to those fields.
        return DataProviderFactory.getDataProvider(symbol, periodType);
    }

    /**
     * Hook for subclasses, called after the label renderer is set whenever the indicator is
     * switched or the view is updated; empty by default.
     */
    protected void setUpWhenSwitchIndex(String indexName) {

    }

    public int getDecimalDigits() {
        return decimalDigits;
    }

    public void setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    public IndexChartView(Context context) {
        super(context);
    }

    public IndexChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}

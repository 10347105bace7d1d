/*
 * Builds a secondary indicator pane: for the current window it creates bar data from the
 * indicator's series flagged barLine and line data via createLineData, using plain window
 * positions as x labels. initChartData picks the label count, padding and formatter by indexName
 * for VOLUME, KDJ, RSI, MACD and everything else. The y range overrides widen the range to cover
 * bars, or pin or stretch it for RSI and KDJ. After each min/max pass, MACD's label digits are
 * recomputed from the axis span and shared with the index label renderer.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import com.nortevio.chart.data.StockTick;
import com.nortevio.chart.index.ThemeConfig;
import com.nortevio.chart.indicator.IndicatorRegistry;
import com.nortevio.chart.indicator.LineIndicator;
import com.nortevio.chart.indicator.LineSeries;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.DefaultYAxisValueFormatter;
import com.github.mikephil.charting.formatter.FixedDecimalsYAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class SubKlineChartView extends IndexChartView {

    /**
     * Its digits are changed at runtime by updateLabelDigits, which is why it is kept apart from
     * defaultFormatter.
     */
    private DefaultYAxisValueFormatter macdFormatter = new DefaultYAxisValueFormatter(2);
    private YAxisValueFormatter kdjRsiFormatter = new FixedDecimalsYAxisValueFormatter(0);
    private YAxisValueFormatter volumeFormatter = new LargeValueFormatter();
    private DefaultYAxisValueFormatter defaultFormatter = new DefaultYAxisValueFormatter(2);

    public SubKlineChartView(Context context) {
        super(context);
    }

    public SubKlineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubKlineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected CombinedData createChartData(int start, int end) {
        Log.d(logTag, String.format("===buildChartData, start:%d, end:%d", start, end));
        List<StockTick> dataSets = getDataProvider().getQuoteDatasWithQuotePrice();

        // The labels are "0", "1", … for the window, matching the window-relative x index of the
        // bars.
        CombinedData combineData = new CombinedData(buildIndexLabels(dataSets, start, end));

        LineIndicator indicatorLine = IndicatorRegistry.getIndexLine(indexName);
        com.github.mikephil.charting.data.BarData barData = buildBarData(start, end, indicatorLine, dataSets);
        LineData lineData = createLineData(start, end, indicatorLine, dataSets);

        // Values are drawn on only one layer: on the bars when any bar set exists, and on the
        // lines otherwise.
        if (barData != null && barData.getDataSetCount() > 0) {
            barData.setDrawValues(true);   // draw text
            lineData.setDrawValues(false);
        } else {
            barData.setDrawValues(false);
            lineData.setDrawValues(true);
        }
        combineData.setData(barData);
        combineData.setData(lineData);

        return combineData;
    }

    @Override
    protected void drawDescription(Canvas canvas) {
        if (!mDataNotSet) {
            drawIndexValues(canvas, startIndex, endIndex);
        }
    }

    @Override
    protected boolean isLineVisible(LineSeries line, int xIndex) {
        float value = line.data[xIndex];
        // Unlike the main pane, zero stays visible here; only NaN is hidden.
        return !Float.isNaN(value);
    }

    @Override
    protected void initChartData() {
        com.github.mikephil.charting.components.YAxis leftAxis = getAxisLeft();
        // MACD gets two axis labels; every other indicator gets three.
        if (indexName.equals("MACD")) {
            leftAxis.setLabelCount(2);
        } else {
            leftAxis.setLabelCount(3);
        }

        // Volume starts at zero, with 10 percent space at the top and none at the bottom.
        if (indexName.equals("VOLUME")) {
            leftAxis.setStartAtZero(true);
            leftAxis.setSpaceTop(10f);
            leftAxis.setSpaceBottom(0f);

            leftAxis.setValueFormatter(volumeFormatter);
        } else if (indexName.equals("KDJ") || indexName.equals("RSI")) {
            // KDJ and RSI get no padding, so the pinned or stretched range set in the y overrides
            // reaches the pane edges.
            leftAxis.setStartAtZero(false);
            leftAxis.setSpaceTop(0f);
            leftAxis.setSpaceBottom(0f);
            leftAxis.setValueFormatter(kdjRsiFormatter);
        } else if (indexName.equals("MACD")) {
            leftAxis.setStartAtZero(false);

            leftAxis.setSpaceTop(10f);
            leftAxis.setSpaceBottom(10f);

            leftAxis.setValueFormatter(macdFormatter);
        } else {
            leftAxis.setStartAtZero(false);

            leftAxis.setSpaceTop(10f);
            leftAxis.setSpaceBottom(10f);

            leftAxis.setValueFormatter(defaultFormatter);
        }

        // kdj limit size, 20, 80
        if (indexName.equals("KDJ")) {
            leftAxis.setFixedLabels(20f, 80f);
        } else {
            leftAxis.resetFixedLabels();
        }

    }

    @Override
    protected void init() {
        // Bars are drawn first, and lines are drawn over them.
        super.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.LINE,
        });

        super.init();
    }

    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        // This runs after super.calcMinMax(), so the digit count is recomputed from the freshly
        // set axis maximum and minimum.
        updateLabelDigits();
    }

    @Override
    protected float getYMaxOfLeftAxis() {
        float max = super.getYMaxOfLeftAxis();
        // When there is bar data, the range is widened to include the left-axis bar extremes as well.
        if (hasBarData()) {
            max = Math.max(getBarData().getYMax(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT), max);
        } else if (indexName.equals("RSI")) {
            // Without bars, RSI is pinned to the range 0 to 100. KDJ is stretched to at least 10
            // to 90, so a KDJ peak of 85 still gets a top of 90, and the fixed labels at 20 and 80
            // stay inside the range.
            max = 100;
        } else if (indexName.equals("KDJ")) {
            max = Math.max(max, 90);
        }

        return max;
    }

    @Override
    protected float getYMinOfLeftAxis() {
        float min = super.getYMinOfLeftAxis();
        // This mirrors the max override: bars widen the minimum, RSI pins it to 0, and KDJ keeps
        // it at 10 or below.
        if (hasBarData()) {
            min = Math.min(getBarData().getYMin(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT), min);
        } else if (indexName.equals("RSI")) {
            min = 0;
        } else if (indexName.equals("KDJ")) {
            min = Math.min(min, 10);
        }

        return min;
    }

    private List<String> buildIndexLabels(List<StockTick> dataSet, int start, int end) {
        List<String> strings = new ArrayList<>();
        // One label per window position, so end minus start labels in all.
        for (int i = start, index = 0; i < end; i++, index++) {
            strings.add(String.valueOf(index));
        }
        return strings;
    }

    private void colorVolumeBar(List<StockTick> dataSet, int position, com.github.mikephil.charting.data.BarEntry entry) {
        StockTick ohlc = dataSet.get(position);
        // A close equal to the open counts as increasing.
        if (ohlc.close >= ohlc.open) {
            entry.setColor(Integer.valueOf(ThemeConfig.themeConfig.kline.candle_increasing_color));
        } else {
            entry.setColor(Integer.valueOf(ThemeConfig.themeConfig.kline.candle_decreasing_color));
        }
    }

    private com.github.mikephil.charting.data.BarData buildBarData(
            int start,
            int end,
            LineIndicator indexLine,
            List<StockTick> dataSet) {

        com.github.mikephil.charting.data.BarData barData = new com.github.mikephil.charting.data.BarData();
        barData.setHighlightEnabled(false);

        // An empty BarData has no data sets, which createChartData treats as having no bars.
        if (indexLine == null) return barData;

        List<LineSeries> barLines = indexLine.getLine(symbol, periodType);
        if (barLines == null || barLines.isEmpty()) return barData;

        ThemeConfig.KlineTheme klineTheme = ThemeConfig.themeConfig.kline;

        for (LineSeries lineSeries : barLines) {
            if (!lineSeries.barLine) continue;

            List<com.github.mikephil.charting.data.BarEntry> barEntries = new ArrayList<>();
            float[] data = lineSeries.data;
            // end is reassigned here, so the clamp carries over to later series. With end 120 and
            // a first series of length 100, both series stop at 100.
            end = Math.min(end, data.length);

            // each bar line walks the window from start on its own
            for (int index = 0, i = start; i < end; i++, index++) {
                // data and dataSet are both indexed by the absolute position, while the bar x uses
                // the window-relative index.
                com.github.mikephil.charting.data.BarEntry entry = new com.github.mikephil.charting.data.BarEntry(data[i], index);
                if (indexName.equals("VOLUME")) {
                    colorVolumeBar(dataSet, i, entry);
                }
                barEntries.add(entry);
            }

            com.github.mikephil.charting.data.BarDataSet barDataSet = new com.github.mikephil.charting.data.BarDataSet(barEntries, lineSeries.name);
            barDataSet.setBarSpacePercent(40f);
            barDataSet.setPositiveColor(klineTheme.candle_increasing_color);
            barDataSet.setNegativeColor(klineTheme.candle_decreasing_color);
            barDataSet.setAxisDependency(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT);

            barData.addDataSet(barDataSet);
        }

        return barData;
    }

    private void updateLabelDigits() {
        if (indexName.equals("MACD")) {
            // Digits are derived from the span between the axis maximum and minimum, with a floor
            // of 2. They are applied to both the axis formatter and the index label renderer, so
            // the two formats match.
            int indexDigits = com.github.mikephil.charting.utils.Utils.getDecimals(mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum);
            indexDigits = Math.max(indexDigits, 2);

            getAxisLeft().setValueFormatter(macdFormatter.setDigits(indexDigits));
            indexLabelRenderer.setFormatDigits(indexDigits);
        } else {
            // Other indicators fall back to the label renderer's default digits.
            indexLabelRenderer.resetFormatDigits();
        }
    }

}

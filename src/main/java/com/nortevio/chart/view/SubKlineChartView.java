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
import com.github.mikephil.charting.charts.d_2;
import com.github.mikephil.charting.d.j;
import com.github.mikephil.charting.d.m;
import com.github.mikephil.charting.e.c_2;
import com.github.mikephil.charting.e.e_2;
import com.github.mikephil.charting.e.g_2;
import com.github.mikephil.charting.e.h_2;

import java.util.ArrayList;
import java.util.List;

public class SubKlineChartView extends IndexChartView {

    private c_2 macdFormatter = new c_2(2);
    private h_2 kdjRsiFormatter = new e_2(0);
    private h_2 volumeFormatter = new g_2();
    private c_2 defaultFormatter = new c_2(2);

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
    protected j createChartData(int start, int end) {
        Log.d(symbolName, String.format("===buildChartData, start:%d, end:%d", start, end));
        List<StockTick> dataSets = getDataProvider().getQuoteDatasWithQuotePrice();

        // X labels are just "0".."n-1" for the window. For example, start=100 and end=103 gives
        // "0","1","2".
        j combineData = new j(buildIndexLabels(dataSets, start, end));

        LineIndicator indicatorLine = IndicatorRegistry.getIndexLine(indexName);
        com.github.mikephil.charting.d.a_2 barData = buildBarData(start, end, indicatorLine, dataSets);
        m lineData = createLineData(start, end, indicatorLine, dataSets);

        // Value text is drawn on the bars when there are any. Otherwise it is drawn on the lines,
        // so only one of the two shows text.
        if (barData != null && barData.i() > 0) {
            barData.b(true);   // draw text
            lineData.b(false);
        } else {
            barData.b(false);
            lineData.b(true);
        }
        combineData.a(barData);
        combineData.a(lineData);

        return combineData;
    }

    @Override
    protected void a(Canvas canvas) {
        if (!I) {
            drawIndexValues(canvas, startIndex, endIndex);
        }
    }

    @Override
    protected boolean isLineVisible(LineSeries line, int xIndex) {
        float value = line.data[xIndex];
        // Unlike the main chart, zero values stay visible here, since zero is meaningful for these
        // indices.
        return !Float.isNaN(value);
    }

    @Override
    protected void initChartData() {
        com.github.mikephil.charting.c.g_2 right = getAxisLeft();
        if (indexName.equals("MACD")) {
            right.d(2);
        } else {
            right.d(3);
        }

        if (indexName.equals("VOLUME")) {
            right.e(true);
            right.c(10f);
            right.d(0f);

            right.a(volumeFormatter);
        } else if (indexName.equals("KDJ") || indexName.equals("RSI")) {
            right.e(false);
            right.c(0f);
            right.d(0f);
            right.a(kdjRsiFormatter);
        } else if (indexName.equals("MACD")) {
            right.e(false);

            right.c(10f);
            right.d(10f);

            right.a(macdFormatter);
        } else {
            right.e(false);

            right.c(10f);
            right.d(10f);

            right.a(defaultFormatter);
        }

        // kdj limit size, 20, 80
        if (indexName.equals("KDJ")) {
            right.a(20f, 80f);
        } else {
            right.D();
        }

    }

    @Override
    protected void d() {
        super.setDrawOrder(new d_2.a_2[]{
                d_2.a_2.BAR,
                d_2.a_2.LINE,
        });

        super.d();
    }

    @Override
    protected void e() {
        super.e();
        // This runs after super.e(), so the digit count is recomputed from the freshly set t.w and
        // t.x.
        computeIndexData2();
    }

    @Override
    protected float getYMaxOfLeftAxis() {
        float max = super.getYMaxOfLeftAxis();
        // When l() is true, the range is widened to include the left-axis bar extremes as well.
        if (l()) {
            max = Math.max(getBarData().b(com.github.mikephil.charting.c.g_2.a_2.LEFT), max);
        } else if (indexName.equals("RSI")) {
            // RSI is always pinned to 0..100, whatever the data.
            max = 100;
        } else if (indexName.equals("KDJ")) {
            // KDJ spans at least 10..90, widened further only when the data goes beyond that.
            max = Math.max(max, 90);
        }

        return max;
    }

    @Override
    protected float getYMinOfLeftAxis() {
        float min = super.getYMinOfLeftAxis();
        if (l()) {
            min = Math.min(getBarData().a(com.github.mikephil.charting.c.g_2.a_2.LEFT), min);
        } else if (indexName.equals("RSI")) {
            min = 0;
        } else if (indexName.equals("KDJ")) {
            min = Math.min(min, 10);
        }

        return min;
    }

    /**
     * dataSet is not read. Only the count end-start matters.
     */
    private List<String> buildIndexLabels(List<StockTick> dataSet, int start, int end) {
        List<String> strings = new ArrayList<>();
        for (int i = start, index = 0; i < end; i++, index++) {
            String s = String.valueOf(index);
            strings.add(s);
        }
        return strings;
    }

    private void colorVolumeBar(List<StockTick> dataSet, int start, com.github.mikephil.charting.d.c_2 entry) {
        StockTick ohlc = dataSet.get(start);
        // close == open counts as increasing.
        if (ohlc.close >= ohlc.open) {
            entry.a(Integer.valueOf(ThemeConfig.themeConfig.kline.candle_increasing_color));
        } else {
            entry.a(Integer.valueOf(ThemeConfig.themeConfig.kline.candle_decreasing_color));
        }
    }

    private com.github.mikephil.charting.d.a_2 buildBarData(
            int start,
            int end,
            LineIndicator indexLine,
            List<StockTick> dataSet) {

        // An empty bar data object, not null, is returned when there is no indicator or no lines.
        com.github.mikephil.charting.d.a_2 barData = new com.github.mikephil.charting.d.a_2();
        barData.a(false);

        if (indexLine == null) return barData;

        List<LineSeries> barLines = indexLine.getLine(symbol, periodType);
        if (barLines == null || barLines.isEmpty()) return barData;

        ThemeConfig.KlineTheme klineTheme = ThemeConfig.themeConfig.kline;

        for (LineSeries lineSeries : barLines) {
            if (!lineSeries.barLine) continue;

            List<com.github.mikephil.charting.d.c_2> barEntries = new ArrayList<>();
            float[] data = lineSeries.data;
            // end is clipped to the series length, so a short series yields fewer bars rather than
            // reading past its end.
            end = Math.min(end, data.length);

            // start keeps advancing across bar lines
            for (int index = 0; start < end; start++, index++) {
                // data and dataSet are both indexed by the absolute start, while the bar x uses
                // the window-relative index.
                com.github.mikephil.charting.d.c_2 entry = new com.github.mikephil.charting.d.c_2(data[start], index);
                if (indexName.equals("VOLUME")) {
                    colorVolumeBar(dataSet, start, entry);
                }
                barEntries.add(entry);
            }

            com.github.mikephil.charting.d.b_2 barDataSet = new com.github.mikephil.charting.d.b_2(barEntries, lineSeries.name);
            // 40 is passed to the bar dataset's a(float).
            barDataSet.a(40f);
            barDataSet.a(klineTheme.candle_increasing_color);
            barDataSet.b(klineTheme.candle_decreasing_color);
            barDataSet.a(com.github.mikephil.charting.c.g_2.a_2.LEFT);

            barData.a(barDataSet);
        }

        return barData;
    }

    private void computeIndexData2() {
        if (indexName.equals("MACD")) {
            int indexDigits = com.github.mikephil.charting.j.e_2.b(t.w - t.x);
            // MACD labels always use at least 2 digits. Other indices restore the renderer's
            // default digits.
            indexDigits = Math.max(indexDigits, 2);

            getAxisLeft().a(macdFormatter.a(indexDigits));
            indexLabelRenderer.setFormatDigits(indexDigits);
        } else {
            indexLabelRenderer.resetFormatDigits();
        }
    }

}

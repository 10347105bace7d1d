package com.nortevio.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.nortevio.chart.dataprovider.ChartDataHolder;
import com.nortevio.chart.dataprovider.ChartDataHolderCache;
import com.nortevio.chart.dataprovider.QkDataProvider;
import com.nortevio.chart.dataprovider.QkDataProviderFactory;
import com.nortevio.chart.data.ByData;
import com.nortevio.chart.data.IndicatorDirection;
import com.nortevio.chart.data.IndicatorEntry;
import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.QkBoundary;
import com.nortevio.chart.data.StockTick;
import com.nortevio.chart.data.TimeAxis;
import com.nortevio.chart.index.ThemeConfig;
import com.nortevio.chart.indicator.ColoredText;
import com.nortevio.chart.indicator.IndicatorRegistry;
import com.nortevio.chart.indicator.LineIndicator;
import com.nortevio.chart.indicator.LineSeries;
import com.nortevio.chart.reference.IndicatorRenderer;
import com.nortevio.chart.util.QuoteDataUtils;
import com.nortevio.chart.widget.QuoteInfoMarkerView;
import com.github.mikephil.charting.d.f_2;
import com.github.mikephil.charting.d.g_2;
import com.github.mikephil.charting.d.h_2;
import com.github.mikephil.charting.d.j;
import com.github.mikephil.charting.d.l;
import com.github.mikephil.charting.d.m;
import com.github.mikephil.charting.d.n;
import com.github.mikephil.charting.e.b_2;
import com.github.mikephil.charting.e.c_2;
import com.github.mikephil.charting.renderer.d_2;
import com.google.common.collect.Lists;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

/*
draw buy sell hint text <Indicator by>
=====
draw qk/by colors
=====
draw qk overlays
*/
public class MainKlineChartView extends IndexChartView {

    /**
     * Fill colours for the TJ bands. Both carry a low alpha byte so the candles stay visible
     * beneath the filled area.
     */
    private static final int GREEN_FILL_COLOR = Color.parseColor("#2632FA32");
    private static final int RED_FILL_COLOR = Color.parseColor("#25F91400");

    private TimeAxis timerAxis;

    private List<IndicatorEntry> qkData;

    private c_2 yAxisFormatter = new c_2(0);
    b_2 xAxisFormatter = new b_2(2);
    private IndicatorRenderer qkOverlayRenderer;

    public MainKlineChartView(Context context) {
        super(context);
    }

    public MainKlineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainKlineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds the candles for ticks [start, end). QK replaces the index overlay blocks, BY replaces
     * both the blocks and the line data. For any other index qkData ends up null, which clears the
     * blocks left by an earlier index.
     */
    @Override
    protected j createChartData(int start, int end) {
        List<StockTick> ticks = getDataProvider().getQuoteDatasWithQuotePrice();
        f_2 candleData = buildKlineData(ticks, start, end); //build candle
        List<IndicatorEntry> qkData = null;

        j combineData = new j(candleData.j());
        LineIndicator indexLine = IndicatorRegistry.getIndexLine(indexName);
        m lineData = createLineData(start, end, indexLine, ticks);

        // Has an effect only when indexName is "TJ". It runs before the BY branch, so for BY its
        // line data is the set that gets replaced.
        setupTjLabels(lineData, candleData, end);   //build tj 乾, 坤 line

        if (indexName.equals("QK")) {
            qkData = buildQkData(candleData);

        } else if (indexName.equals("BY")) { //make segment and candle color
            List<Object> byData = buildByData(candleData);
            // An empty list means there are no BY values in the visible time range. The default
            // line data is then kept and no blocks are drawn.
            if (!byData.isEmpty()) {
                // buildByData always returns [segments, line data] in that order, so the casts
                // depend on that position.
                qkData = (List<IndicatorEntry>) byData.get(0);
                lineData = (m) byData.get(1);
            }
        }

        combineData.a(candleData);
        combineData.a(lineData);
        setQkData(qkData);
        return combineData;
    }

    @Override
    protected void a(Canvas canvas) {
        if (!I) {
            drawIndexValues(canvas, startIndex, endIndex);
            drawIndexOverlay(canvas);
            if (indexName.equals("BY")) {
                drawBuySellHint(canvas);
            }
        }
    }

    @Override
    protected boolean isLineVisible(LineSeries line, int index) {
        float value = line.data[index];
        // Zero is treated as "no value" here, as well as NaN, so zero points are not shown on the
        // main chart.
        return !Float.isNaN(value) && value != 0F;
    }

    @Override
    protected void initChartData() {
        getAxisLeft().a(yAxisFormatter.a(decimalDigits));
    }

    /**
     * The result is the sum of S.c(), a fixed 10 and the value of e_2.b for a single "A" in the
     * left axis typeface and size. It is passed to the marker view.
     */
    protected float getAxisLabelWidth() {
        float leftMargin = S.c();
        com.github.mikephil.charting.c.g_2 left = t;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(left.m());
        textPaint.setTextSize(left.n());
        float rightMarigin = com.github.mikephil.charting.j.e_2.b(textPaint, "A");
        float spacing = 10;

        return leftMargin + spacing + rightMarigin;
    }

    @Override
    protected void d() {
        // CANDLE comes before LINE, so index lines are painted over the candles.
        super.setDrawOrder(new com.github.mikephil.charting.charts.d_2.a_2[]{
                com.github.mikephil.charting.charts.d_2.a_2.CANDLE,
                com.github.mikephil.charting.charts.d_2.a_2.LINE
        });

        super.d();

        super.setDrawMarkerViews(true);

        // setup marker view
        super.setMarkerView(new QuoteInfoMarkerView(this, getAxisLabelWidth()));
    }

    public LineType2 getLineType() {
        return periodType;
    }

    public void setTimerAxis(TimeAxis timerAxis) {
        this.timerAxis = timerAxis;
    }

    @Override
    protected void setUpWhenSwitchIndex(String index) {
        super.setUpWhenSwitchIndex(index);
        // The renderer is looked up again on each index switch, so the blocks are drawn with the
        // renderer for the current index.
        qkOverlayRenderer = IndicatorRenderer.getInstanceByIndex(indexName, this);
    }

    private f_2 buildKlineData(List<StockTick> ticks, int start, int end) {
        // Entry x indices below start at 0 within this window, not at the absolute tick position.
        ticks = ticks.subList(start, end);

        List<h_2> entries = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        boolean indexData2 = computeIndexData2();
        for (int i = 0; i < ticks.size(); i++) {
            StockTick stockTick = ticks.get(i);

            float high = stockTick.high;
            float low = stockTick.low;
            float open = stockTick.open;
            float closed = stockTick.close;

            long xValue = stockTick.tradeDate.getMillis();

            // A live quote tick has its x value snapped by timerAxis, so setTimerAxis must have
            // been called before any quote-price tick arrives.
            if (stockTick.isQuotePrice()) {
                xValue = timerAxis.fixTime(xValue, periodType.minutesOfAdjacentData).getMillis();
            }

            h_2 _candleEntry = new h_2(i, high, low, open, closed, xValue, stockTick);
            entries.add(_candleEntry);

            if (indexData2) {
                // 日或周或月k线
                labels.add(stockTick.tradeDate.toString("yyyy/MM/dd"));
            } else {
                // Intraday labels show the full date only on the first and last candle. Every
                // candle in between shows HH:mm.
                if (i == 0 || i == ticks.size() - 1) {
                    labels.add(stockTick.tradeDate.toString("yyyy/MM/dd HH:mm"));
                } else {
                    labels.add(stockTick.tradeDate.toString("HH:mm"));
                }
            }
        }

        g_2 dataSet = buildCandleDataSet(entries);
        f_2 candleData = new f_2(labels, dataSet);
        xAxisFormatter.a(decimalDigits);
        candleData.a(xAxisFormatter);
        candleData.b(true);

        return candleData;
    }

    private g_2 buildCandleDataSet(List<h_2> entries) {
        ThemeConfig.KlineTheme klineConfig = ThemeConfig.themeConfig.kline;

        g_2 dataSet = new g_2(entries, "CandleData");
        dataSet.a(com.github.mikephil.charting.c.g_2.a_2.LEFT);
        dataSet.a(1f);
        dataSet.a(klineConfig.candle_decreasing_color);
        dataSet.a(Paint.Style.FILL);
        dataSet.b(klineConfig.candle_increasing_color);
        dataSet.b(Paint.Style.FILL);
        dataSet.c(klineConfig.high_light_color);
        dataSet.d(klineConfig.candle_immobile_color);

        return dataSet;
    }

    /**
     * Binary search on h(), so entries must be sorted ascending by h(). With no exact match it
     * returns the last probed entry, not null. Null comes back only for an empty list.
     */
    private h_2 findEntryByTime(List<h_2> entries, DateTime tradeDate) {
        int low = 0;
        int high = entries.size() - 1;
        h_2 target = null;

        while (low <= high) {
            int mid = (low + high) / 2;
            target = entries.get(mid);
            if (target.h() == tradeDate.getMillis()) {
                break;
            }
            if (target.h() < tradeDate.getMillis()) {
                low = mid + 1;
            }
            if (target.h() > tradeDate.getMillis()) {
                high = mid - 1;
            }
        }

        return target;
    }

    private float getPriceByDirection(h_2 entry, IndicatorDirection direction) {
        // UP takes c(). Any other direction takes b().
        return direction == IndicatorDirection.UP ? entry.c() : entry.b();
    }

    /**
     * The first and last candle times bound the BY query, so only values inside the visible window
     * are fetched.
     */
    private List<Object> buildByData(f_2 candleData) {
        g_2 candleDataSet = candleData.a(0);
        h_2 firstEntry = candleDataSet.f(0);
        h_2 lastEntry = candleDataSet.f(candleDataSet.i() - 1);

        List<ByData> byList = ChartDataHolderCache.get(symbol, periodType).getByDatas(firstEntry.h(), lastEntry.h());
        if (byList.isEmpty()) return Collections.emptyList();

        List<IndicatorEntry> indicatorEntries = buildSegments(candleDataSet, byList);

        m lineData = buildIndexLineData(candleDataSet, byList);
        return Lists.newArrayList((Object) indicatorEntries, lineData);
    }

    private List<IndicatorEntry> buildQkData(f_2 candleData) {
        QkDataProvider qkDataProvider = QkDataProviderFactory.get(symbol, periodType, indexName);
        List<QkBoundary> qkList = qkDataProvider.getQkData();
        // Null here means no QK blocks and no recolouring. The candles keep their theme colours.
        if (qkList == null || qkList.isEmpty()) return null;

        List<IndicatorEntry> qkBlocks = buildQkBlocks(candleData, qkList, qkDataProvider.getColorOfBG());

        applyQkColors(candleData, qkBlocks, qkDataProvider.getColorOfCandle());

        return qkBlocks;
    }

    private List<IndicatorEntry> buildQkBlocks(f_2 candleData, List<QkBoundary> qkList, ImmutableMap<IndicatorDirection, Integer> colorOfCandle) {
        final List<h_2> candleEntries = candleData.a(0).k();
        final List<QkBoundary> boundaries = sliceQkData(qkList, candleEntries);
        final List<IndicatorEntry> qkBlocks = new ArrayList<>();

        final int size = boundaries.size();
        // Blocks are built from consecutive boundary pairs. Each block ends one candle before the
        // next block starts, except the last block, which keeps its right candle. For example,
        // boundaries at candles 0, 5 and 9 give the blocks [0,4] and [5,9].
        for (int i = 0; i < size - 1; i++) {
            QkBoundary leftQk = boundaries.get(i);
            h_2 leftEntry = findEntryByTime(candleEntries, leftQk.tradeDatePre);

            QkBoundary rightQk = boundaries.get(i + 1);
            h_2 rightEntry = findEntryByTime(candleEntries, rightQk.tradeDatePre);

            // This skips the pair only when the candle list is empty, since the search returns
            // null only then.
            if (leftEntry == null || rightEntry == null) continue;

            int leftIndex = leftEntry.i();
            int rightIndex = rightEntry.i();
            if (i != size - 2) {
                rightIndex -= 1;
            }

            IndicatorDirection direction = IndicatorDirection.from(leftQk.type);
            IndicatorEntry comp = new IndicatorEntry(leftIndex, rightIndex,
                    direction, getPriceByDirection(leftEntry, direction), colorOfCandle.get(direction));
            qkBlocks.add(comp);
        }

        return qkBlocks;
    }

    /**
     * Result: one synthetic boundary at the first visible candle, typed by the QK boundary in
     * force there. Then the real boundaries inside the window. Then, possibly, a synthetic one at
     * the last candle.
     */
    private List<QkBoundary> sliceQkData(List<QkBoundary> qkList, List<h_2> candleEntries) {
        DateTime leftTime = new DateTime(candleEntries.get(0).h());
        h_2 lastCandleEntry = candleEntries.get(candleEntries.size() - 1);
        DateTime rightTime = new DateTime(lastCandleEntry.h());

        final int beginIndex = findQkIndexByTime(qkList, leftTime);
        final int endIndex = findQkIndexByTime(qkList, rightTime);

        // mutable list
        List<QkBoundary> boundaries = Lists.newArrayList(endIndex > beginIndex
                ? qkList.subList(beginIndex + 1, endIndex + 1)
                : new ArrayList<QkBoundary>());

        QkBoundary leftQk = new QkBoundary();   // make a new one
        leftQk.type = qkList.get(beginIndex).type;
        leftQk.tradeDatePre = leftTime;
        boundaries.add(0, leftQk);

        StockTick stockTick = (StockTick) lastCandleEntry.j();
        if (!stockTick.isQuotePrice()) {
            QkBoundary rightQk = new QkBoundary();
            rightQk.type = qkList.get(endIndex).type;
            rightQk.tradeDatePre = rightTime;
            boundaries.add(rightQk);
        } else {
            // rightEntry 是实时价 且不在边界中, 则需补上
            long rightEntryTime = lastCandleEntry.h();
            // For a live quote candle, the right edge is added only when it lies after the last QK
            // boundary.
            boolean inBoundary = rightEntryTime > qkList.get(qkList.size() - 1).tradeDatePre.getMillis();

            if (inBoundary) {
                QkBoundary rightQk = new QkBoundary();
                rightQk.type = qkList.get(endIndex).type;
                rightQk.tradeDatePre = rightTime;
                boundaries.add(rightQk);
            }
        }

        return boundaries;
    }

    /**
     * Returns the last index whose time is at or before the given time. For boundaries at 10, 20
     * and 30, time 25 gives 1. A time earlier than every boundary gives size-1. An empty list
     * would make qkList.get fail in the caller.
     */
    private int findQkIndexByTime(List<QkBoundary> qkList, DateTime time) {
        int index = qkList.size() - 1;
        for (int i = qkList.size() - 1; i >= 0; i--) {
            QkBoundary qk = qkList.get(i);
            if (time.getMillis() >= qk.tradeDatePre.getMillis()) {
                return i;
            }
        }
        return index;
    }

    /**
     * Groups consecutive equal longShort values into runs. byList positions are used directly as
     * candle indices, so the list must line up with the candles. For example, 1,1,-1,-1 gives
     * [0,1] and [2,3]. A final value that starts a new direction is folded into the previous run:
     * 1,1,-1 gives a single run [0,2]. A one-element list gives no segments.
     */
    private List<IndicatorEntry> buildSegments(g_2 candleDataSet, List<ByData> byList) {
        int leftIndex = 0;
        int rightIndex = byList.size() - 1;

        int direction = byList.get(leftIndex).longShort;
        List<IndicatorEntry> indicatorEntries = new ArrayList<>();
        for (int i = 1; i <= rightIndex; i++) {
            ByData byData = byList.get(i);

            if (direction != byData.longShort
                    || i == rightIndex
                    ) {
                int _rightIndex = i == rightIndex ? rightIndex : i - 1;
                IndicatorDirection indicatorDirection = IndicatorDirection.from(direction);
                IndicatorEntry entry = new IndicatorEntry(leftIndex, _rightIndex,
                        indicatorDirection, getPriceByDirection(candleDataSet.f(leftIndex), indicatorDirection),
                        ChartDataHolder.COLOR_OF_BG.get(indicatorDirection)
                );
                indicatorEntries.add(entry);

                direction = byData.longShort;
                leftIndex = i;
            }
        }

        return indicatorEntries;
    }

    private void applyQkColors(f_2 candleData, List<IndicatorEntry> segments, ImmutableMap<IndicatorDirection, Integer> colorOfCandles) {
        g_2 candleDataSet = candleData.a(0);
        for (IndicatorEntry segment : segments) {
            int fromIndex = segment.getStartIndex();
            int toIndex = segment.getEndIndex();
            for (int i = fromIndex; i <= toIndex; i++) {
                applyColorToCandle(candleDataSet, segment.getDirection(), i, colorOfCandles);
            }
        }
    }

    private void applyColorToCandle(g_2 candleDataSet, IndicatorDirection type, int index, ImmutableMap<IndicatorDirection, Integer> colorOfCandles) {
        h_2 candleEntry = candleDataSet.f(index);
        candleEntry.a(colorOfCandles.get(type));
        // Comparing d() with e() chooses the style: STROKE when d() >= e() (equal counts), FILL
        // otherwise.
        if (candleEntry.d() >= candleEntry.e()) {
            candleEntry.a(Paint.Style.STROKE);
        } else {
            candleEntry.a(Paint.Style.FILL);
        }
    }

    /**
     * Splits the BY band into one up/down dataset pair per direction run. After a direction
     * change, the next run starts with the point at the change index, so neighbouring bands meet
     * with no gap.
     */
    private m buildIndexLineData(g_2 candleDataSet, List<ByData> byList) {
        List<n> lineDataSets = new ArrayList<>();

        List<l> entries1 = new ArrayList<>();
        List<l> entries2 = new ArrayList<>();

        ByData first = byList.get(0);
        entries1.add(new l(first.bound1, 0));
        entries2.add(new l(first.bound2, 0));
        // Every candle from 0 to byList.size()-1 is recoloured, so byList must not be longer than
        // the candle set.
        applyColorToCandle(candleDataSet, IndicatorDirection.from(first.longShort), 0, ChartDataHolder.COLOR_OF_CANDLE);

        int direction = byList.get(0).longShort;
        for (int i = 1; i < byList.size(); i++) {
            ByData byData = byList.get(i);

            applyColorToCandle(candleDataSet, IndicatorDirection.from(byData.longShort), i, ChartDataHolder.COLOR_OF_CANDLE);

            if (direction == byData.longShort
                    && i != byList.size() - 1) {
                entries1.add(new l(byData.bound1, i));
                entries2.add(new l(byData.bound2, i));
                continue;
            }

            // The last value is appended before the final run is closed, so the band reaches the
            // last candle.
            if (i == byList.size() - 1) {
                entries1.add(new l(byData.bound1, i));
                entries2.add(new l(byData.bound2, i));
            }

            int color = ChartDataHolder.getLineColor(IndicatorDirection.from(direction));

            // Adding i to the labels keeps the names unique per run.
            n upLine = QuoteDataUtils.newLineDataSet(entries1, com.github.mikephil.charting.c.g_2.a_2.LEFT, "up" + i, color);
            n downLine = QuoteDataUtils.newLineDataSet(entries2, com.github.mikephil.charting.c.g_2.a_2.LEFT, "down" + i, color);
            upLine.e(true);   // 开启填充
            upLine.a(downLine.p());
            upLine.d(color);
            lineDataSets.add(upLine);
            lineDataSets.add(downLine);

            entries1 = new ArrayList<>();
            entries2 = new ArrayList<>();
            entries1.add(new l(byData.bound1, i));
            entries2.add(new l(byData.bound2, i));

            direction = byData.longShort;
        }

        m lineData = new m(lineDataSets);
        lineData.b(false);  // do not draw text
        return lineData;
    }

    private void drawBuySellHint(Canvas canvas) {
        // getLastData must return a value here. Bounds are truncated to int for display.
        ByData lastData = ChartDataHolderCache.get(symbol, periodType).getLastData();
        List<ColoredText> list = new ArrayList<>();
        list.add(new ColoredText("建议止损", Color.LTGRAY));
        // For long (1), bound1 is labelled 保守 and bound2 激进. Otherwise the labels are swapped. 保守
        // is always listed before 激进.
        if (lastData.longShort == 1) { //up
            ColoredText close = new ColoredText("保守:" + String.valueOf((int) lastData.bound1),
                    ChartDataHolder.COLOR_OF_CANDLE.get(IndicatorDirection.UP));
            ColoredText open = new ColoredText("激进:" + String.valueOf((int) lastData.bound2),
                    ChartDataHolder.COLOR_OF_CANDLE.get(IndicatorDirection.UP));
            list.add(close);
            list.add(open);
        } else {
            ColoredText open = new ColoredText("激进:" + String.valueOf((int) lastData.bound1),
                    ChartDataHolder.COLOR_OF_CANDLE.get(IndicatorDirection.DOWN));
            ColoredText close = new ColoredText("保守:" + String.valueOf((int) lastData.bound2),
                    ChartDataHolder.COLOR_OF_CANDLE.get(IndicatorDirection.DOWN));
            list.add(close);
            list.add(open);
        }
        indexLabelRenderer.drawData(canvas, list);
    }

    private void drawIndexOverlay(Canvas canvas) {
        // Null and empty both mean there are no blocks to draw.
        boolean hasInnerData = qkData != null && !qkData.isEmpty();

        if (qkOverlayRenderer != null && hasInnerData) {
            com.github.mikephil.charting.i.c_2 chartRenderer = (com.github.mikephil.charting.i.c_2) ((d_2) Q).a(0);

            float spaceLeft = chartRenderer.d();
            float spaceRight = chartRenderer.e();

            qkOverlayRenderer.draw(canvas, qkData, spaceLeft, spaceRight);
        }
    }

    /**
     * 日K线,周K线,月K线
     */
    private boolean computeIndexData2() {
        // k1d, k1w and k1M use date-only axis labels. Every other period gets time labels.
        return periodType == LineType2.k1d
                || periodType == LineType2.k1w
                || periodType == LineType2.k1M;
    }

    private void setupTjLabels(m lineData, f_2 candleData, int end) {
        if (indexName.equals("TJ")) {
            n bukongLine = lineData.a("\u4e7e1", false);    // 乾1
            n dokongLine = lineData.a("\u57641", false);  // 坤1

            // Both TJ lines must exist. If either is missing, neither one gets a fill.
            if (bukongLine == null || dokongLine == null) return;

            bukongLine.e(true); // 开启填充
            bukongLine.a("\u4e7e2");     // 乾2
            bukongLine.d(GREEN_FILL_COLOR);

            dokongLine.e(true);
            dokongLine.a("\u57642");     // 坤2
            dokongLine.d(RED_FILL_COLOR);
        }
    }

    private void setQkData(List<IndicatorEntry> qkData) {
        this.qkData = qkData;
    }
}

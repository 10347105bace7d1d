/*
 * Builds and draws the main candle pane of a k-line chart. createChartData turns the current
 * window of ticks into candle entries and adds line data for the selected indicator. For "QK" and
 * "BY" it also builds colored segments that recolor candles. For "BY", the band lines from cached
 * by-data replace the indicator lines. The segment list is kept in qkData, and drawDescription
 * later hands it to qkOverlayRenderer. setUpWhenSwitchIndex recreates that renderer whenever the
 * indicator changes. Segments address candles by window-relative x index, because candle x indices
 * restart at 0 at the window start.
 */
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
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.DefaultYAxisValueFormatter;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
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

    private static final int GREEN_FILL_COLOR = Color.parseColor("#2632FA32");
    private static final int RED_FILL_COLOR = Color.parseColor("#25F91400");

    /**
     * Used only for live quote ticks, to snap their time onto the period grid, so setTimerAxis
     * must be called before a window holding such a tick is built.
     */
    private TimeAxis timerAxis;

    /**
     * Segments from the last createChartData. They stay null for indicators other than QK and BY
     * or when no data came back, and drawIndexOverlay draws nothing then.
     */
    private List<IndicatorEntry> qkData;

    /**
     * Its digit count is reapplied from decimalDigits in initChartData.
     */
    private DefaultYAxisValueFormatter yAxisFormatter = new DefaultYAxisValueFormatter(0);
    /**
     * Shared by every build; buildKlineData resets its digits from decimalDigits before attaching
     * it to the candle data.
     */
    DefaultValueFormatter xAxisFormatter = new DefaultValueFormatter(2);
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

    @Override
    protected CombinedData createChartData(int start, int end) {
        // The full tick list, including the live quote price; start and end index into it, with
        // end exclusive.
        List<StockTick> ticks = getDataProvider().getQuoteDatasWithQuotePrice();
        CandleData candleData = buildKlineData(ticks, start, end); //build candle
        // This local shadows the field and stays null unless QK or BY data is produced, so
        // setQkData clears any previous overlay.
        List<IndicatorEntry> qkData = null;

        // Line data is added to this same CombinedData, so it shares the candle x labels and lines
        // up with the candles.
        CombinedData combineData = new CombinedData(candleData.getXVals());
        LineIndicator indexLine = IndicatorRegistry.getIndexLine(indexName);
        LineData lineData = createLineData(start, end, indexLine, ticks);

        // This only has an effect when indexName is "TJ".
        setupTjLabels(lineData, candleData, end);   //build tj 乾, 坤 line

        if (indexName.equals("QK")) {
            qkData = buildQkData(candleData);

        } else if (indexName.equals("BY")) { //make segment and candle color
            List<Object> byData = buildByData(candleData);
            if (!byData.isEmpty()) {
                // Slot 0 holds the segments and slot 1 holds the band LineData. When no by-data
                // exists, the indicator lines from createLineData are kept.
                qkData = (List<IndicatorEntry>) byData.get(0);
                lineData = (LineData) byData.get(1);
            }
        }

        combineData.setData(candleData);
        combineData.setData(lineData);
        // Stored so that drawDescription can draw the overlay for this window later.
        setQkData(qkData);
        return combineData;
    }

    @Override
    protected void drawDescription(Canvas canvas) {
        // Nothing is drawn until chart data has been set.
        if (!mDataNotSet) {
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
        // A value of zero is treated as missing here, just like NaN.
        return !Float.isNaN(value) && value != 0F;
    }

    @Override
    protected void initChartData() {
        // setDigits returns the formatter itself, so the call is chained straight into the axis.
        getAxisLeft().setValueFormatter(yAxisFormatter.setDigits(decimalDigits));
    }

    /**
     * The result is the sum of the view port's top offset, a fixed 10 and the text height of a single
     * "A" in the left axis typeface and size. It is passed to the marker view.
     */
    protected float getMarkerYOffset() {
        float topOffset = mViewPortHandler.offsetTop();
        com.github.mikephil.charting.components.YAxis left = mAxisLeft;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(left.getTypeface());
        textPaint.setTextSize(left.getTextSize());
        float labelHeight = com.github.mikephil.charting.utils.Utils.calcTextHeight(textPaint, "A");
        float spacing = 10;

        return topOffset + spacing + labelHeight;
    }

    @Override
    protected void init() {
        // Candles are drawn first and lines second, so indicator lines lie over the candles.
        // drawIndexOverlay also relies on this order when it takes sub-renderer 0 as the candle
        // renderer.
        super.setDrawOrder(new com.github.mikephil.charting.charts.CombinedChart.DrawOrder[]{
                com.github.mikephil.charting.charts.CombinedChart.DrawOrder.CANDLE,
                com.github.mikephil.charting.charts.CombinedChart.DrawOrder.LINE
        });

        super.init();

        super.setDrawMarkerViews(true);

        // setup marker view
        super.setMarkerView(new QuoteInfoMarkerView(this, getMarkerYOffset()));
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
        qkOverlayRenderer = IndicatorRenderer.getInstanceByIndex(indexName, this);
    }

    private CandleData buildKlineData(List<StockTick> ticks, int start, int end) {
        // After taking this sublist, i below is window-relative, and it becomes the candle x index
        // that the segment code uses.
        ticks = ticks.subList(start, end);

        List<CandleEntry> entries = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        boolean dateLabels = isDayWeekOrMonthLine();
        for (int i = 0; i < ticks.size(); i++) {
            StockTick stockTick = ticks.get(i);

            float high = stockTick.high;
            float low = stockTick.low;
            float open = stockTick.open;
            float closed = stockTick.close;

            // A closed candle keeps its raw trade time as x value, which is the time
            // findEntryByTime and sliceQkData search on.
            long xValue = stockTick.tradeDate.getMillis();

            // A live quote candle gets its time moved through fixTime using the period's minutes,
            // so it sits on its period slot rather than at the raw quote time.
            if (stockTick.isQuotePrice()) {
                xValue = timerAxis.fixTime(xValue, periodType.minutesOfAdjacentData).getMillis();
            }

            // The tick is stored as the entry data; sliceQkData reads it back to test isQuotePrice
            // on the last candle.
            CandleEntry candleEntry = new CandleEntry(i, high, low, open, closed, xValue, stockTick);
            entries.add(candleEntry);

            if (dateLabels) {
                // 日或周或月k线
                labels.add(stockTick.tradeDate.toString("yyyy/MM/dd"));
            } else {
                // Intraday labels carry the full date only at the window ends. For three ticks
                // this gives "yyyy/MM/dd HH:mm", "HH:mm", "yyyy/MM/dd HH:mm".
                if (i == 0 || i == ticks.size() - 1) {
                    labels.add(stockTick.tradeDate.toString("yyyy/MM/dd HH:mm"));
                } else {
                    labels.add(stockTick.tradeDate.toString("HH:mm"));
                }
            }
        }

        CandleDataSet dataSet = buildCandleDataSet(entries);
        CandleData candleData = new CandleData(labels, dataSet);
        xAxisFormatter.setDigits(decimalDigits);
        candleData.setValueFormatter(xAxisFormatter);
        candleData.setDrawValues(true);

        return candleData;
    }

    private CandleDataSet buildCandleDataSet(List<CandleEntry> entries) {
        // Colors come from the global theme, so a theme change only shows up on the next build.
        ThemeConfig.KlineTheme klineConfig = ThemeConfig.themeConfig.kline;

        CandleDataSet dataSet = new CandleDataSet(entries, "CandleData");
        dataSet.setAxisDependency(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT);
        dataSet.setShadowWidth(1f);
        dataSet.setDecreasingColor(klineConfig.candle_decreasing_color);
        dataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        dataSet.setIncreasingColor(klineConfig.candle_increasing_color);
        dataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        dataSet.setHighLightColor(klineConfig.high_light_color);
        dataSet.setNeutralColor(klineConfig.candle_immobile_color);

        return dataSet;
    }

    /**
     * Binary search on getTime(), so entries must be sorted ascending by time. With no exact match it
     * returns the last probed entry, not null. Null comes back only for an empty list.
     */
    private CandleEntry findEntryByTime(List<CandleEntry> entries, DateTime tradeDate) {
        int low = 0;
        int high = entries.size() - 1;
        CandleEntry target = null;

        while (low <= high) {
            int mid = (low + high) / 2;
            target = entries.get(mid);
            if (target.getTime() == tradeDate.getMillis()) {
                break;
            }
            if (target.getTime() < tradeDate.getMillis()) {
                low = mid + 1;
            }
            if (target.getTime() > tradeDate.getMillis()) {
                high = mid - 1;
            }
        }

        return target;
    }

    private float getPriceByDirection(CandleEntry entry, IndicatorDirection direction) {
        // UP takes the low. Any other direction takes the high.
        return direction == IndicatorDirection.UP ? entry.getLow() : entry.getHigh();
    }

    private List<Object> buildByData(CandleData candleData) {
        // The first and last candle times bound the by-data fetched from the cache. The by-data
        // index i is then used as the candle index in buildSegments and buildIndexLineData, so the
        // list has to follow candle order.
        CandleDataSet candleDataSet = candleData.getDataSetByIndex(0);
        CandleEntry firstEntry = candleDataSet.getEntryForIndex(0);
        CandleEntry lastEntry = candleDataSet.getEntryForIndex(candleDataSet.getEntryCount() - 1);

        List<ByData> byList = ChartDataHolderCache.get(symbol, periodType).getByDatas(firstEntry.getTime(), lastEntry.getTime());
        // An empty result tells createChartData to keep the indicator line data.
        if (byList.isEmpty()) return Collections.emptyList();

        List<IndicatorEntry> indicatorEntries = buildSegments(candleDataSet, byList);

        LineData lineData = buildIndexLineData(candleDataSet, byList);
        return Lists.newArrayList((Object) indicatorEntries, lineData);
    }

    private List<IndicatorEntry> buildQkData(CandleData candleData) {
        // The provider is looked up by symbol, period and indicator name.
        QkDataProvider qkDataProvider = QkDataProviderFactory.get(symbol, periodType, indexName);
        List<QkBoundary> qkList = qkDataProvider.getQkData();
        // Without boundaries there is no overlay, and the candles keep their theme colors.
        if (qkList == null || qkList.isEmpty()) return null;

        List<IndicatorEntry> qkBlocks = buildQkBlocks(candleData, qkList, qkDataProvider.getColorOfBG());

        // Recoloring needs the block ranges, so it runs after the blocks are built.
        applyQkColors(candleData, qkBlocks, qkDataProvider.getColorOfCandle());

        return qkBlocks;
    }

    private List<IndicatorEntry> buildQkBlocks(CandleData candleData, List<QkBoundary> qkList, ImmutableMap<IndicatorDirection, Integer> colorOfBg) {
        final List<CandleEntry> candleEntries = candleData.getDataSetByIndex(0).getYVals();
        final List<QkBoundary> boundaries = sliceQkData(qkList, candleEntries);
        final List<IndicatorEntry> qkBlocks = new ArrayList<>();

        final int size = boundaries.size();
        // Each pair of neighbouring boundaries forms one block, running from the left candle to
        // the candle just before the right one. Only the last block includes its right candle. For
        // boundaries at candles 0, 5 and 9, this gives blocks [0,4] and [5,9].
        for (int i = 0; i < size - 1; i++) {
            QkBoundary leftQk = boundaries.get(i);
            CandleEntry leftEntry = findEntryByTime(candleEntries, leftQk.tradeDatePre);

            QkBoundary rightQk = boundaries.get(i + 1);
            CandleEntry rightEntry = findEntryByTime(candleEntries, rightQk.tradeDatePre);

            if (leftEntry == null || rightEntry == null) continue;

            int leftIndex = leftEntry.getXIndex();
            int rightIndex = rightEntry.getXIndex();
            if (i != size - 2) {
                rightIndex -= 1;
            }

            // The block takes its direction from the left boundary's type. Its price is the left
            // candle's low for UP and its high otherwise.
            IndicatorDirection direction = IndicatorDirection.from(leftQk.type);
            IndicatorEntry comp = new IndicatorEntry(leftIndex, rightIndex,
                    direction, getPriceByDirection(leftEntry, direction), colorOfBg.get(direction));
            qkBlocks.add(comp);
        }

        return qkBlocks;
    }

    private List<QkBoundary> sliceQkData(List<QkBoundary> qkList, List<CandleEntry> candleEntries) {
        DateTime leftTime = new DateTime(candleEntries.get(0).getTime());
        CandleEntry lastCandleEntry = candleEntries.get(candleEntries.size() - 1);
        DateTime rightTime = new DateTime(lastCandleEntry.getTime());

        // Both are the last boundary at or before each window end. For boundaries at times 10, 20
        // and 30 and a window from 15 to 35, begin is 0 and end is 2, so 20 and 30 are copied.
        final int beginIndex = findQkIndexByTime(qkList, leftTime);
        final int endIndex = findQkIndexByTime(qkList, rightTime);

        // mutable list
        List<QkBoundary> boundaries = Lists.newArrayList(endIndex > beginIndex
                ? qkList.subList(beginIndex + 1, endIndex + 1)
                : new ArrayList<QkBoundary>());

        // A synthetic boundary at the window start carries the type in force there, so the first
        // block starts at candle 0. In the example the list becomes 15, 20, 30.
        QkBoundary leftQk = new QkBoundary();   // make a new one
        leftQk.type = qkList.get(beginIndex).type;
        leftQk.tradeDatePre = leftTime;
        boundaries.add(0, leftQk);

        StockTick stockTick = (StockTick) lastCandleEntry.getData();
        // For a closed last candle, a synthetic boundary at the window end is appended with the
        // type in force there. The example list becomes 15, 20, 30, 35, and the last block then
        // runs through candle 35.
        if (!stockTick.isQuotePrice()) {
            QkBoundary rightQk = new QkBoundary();
            rightQk.type = qkList.get(endIndex).type;
            rightQk.tradeDatePre = rightTime;
            boundaries.add(rightQk);
        } else {
            // rightEntry 是实时价 且不在边界中, 则需补上
            long rightEntryTime = lastCandleEntry.getTime();
            // For a live quote candle, the end boundary is appended only when the candle is later
            // than the last boundary in the whole list. Otherwise the last block ends at the
            // candle of the last copied boundary.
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
     * and 30, time 25 gives 1. A time earlier than every boundary gives 0. An empty list
     * would make qkList.get fail in the caller.
     */
    private int findQkIndexByTime(List<QkBoundary> qkList, DateTime time) {
        int index = 0;
        for (int i = qkList.size() - 1; i >= 0; i--) {
            QkBoundary qk = qkList.get(i);
            if (time.getMillis() >= qk.tradeDatePre.getMillis()) {
                return i;
            }
        }
        return index;
    }

    private List<IndicatorEntry> buildSegments(CandleDataSet candleDataSet, List<ByData> byList) {
        // leftIndex and i index both byList and the candle set.
        int leftIndex = 0;
        int rightIndex = byList.size() - 1;

        int direction = byList.get(leftIndex).longShort;
        List<IndicatorEntry> indicatorEntries = new ArrayList<>();
        // A list with a single item never enters this loop and yields no segments.
        for (int i = 1; i <= rightIndex; i++) {
            ByData byData = byList.get(i);

            // A run closes when longShort changes or at the last item. For longShort values 1, 1,
            // -1, -1 this gives segment [0,1] for 1 and then [2,3] for -1.
            if (direction != byData.longShort
                    || i == rightIndex
                    ) {
                int segmentEndIndex = i == rightIndex ? rightIndex : i - 1;
                IndicatorDirection indicatorDirection = IndicatorDirection.from(direction);
                IndicatorEntry entry = new IndicatorEntry(leftIndex, segmentEndIndex,
                        indicatorDirection, getPriceByDirection(candleDataSet.getEntryForIndex(leftIndex), indicatorDirection),
                        ChartDataHolder.COLOR_OF_BG.get(indicatorDirection)
                );
                indicatorEntries.add(entry);

                direction = byData.longShort;
                leftIndex = i;
            }
        }

        return indicatorEntries;
    }

    private void applyQkColors(CandleData candleData, List<IndicatorEntry> segments, ImmutableMap<IndicatorDirection, Integer> colorOfCandles) {
        CandleDataSet candleDataSet = candleData.getDataSetByIndex(0);
        // Start and end are both inclusive, so every candle in a block gets the block's direction
        // color.
        for (IndicatorEntry segment : segments) {
            int fromIndex = segment.getStartIndex();
            int toIndex = segment.getEndIndex();
            for (int i = fromIndex; i <= toIndex; i++) {
                applyColorToCandle(candleDataSet, segment.getDirection(), i, colorOfCandles);
            }
        }
    }

    private void applyColorToCandle(CandleDataSet candleDataSet, IndicatorDirection type, int index, ImmutableMap<IndicatorDirection, Integer> colorOfCandles) {
        CandleEntry candleEntry = candleDataSet.getEntryForIndex(index);
        // The color is looked up by direction in the given map; the QK path passes the provider's
        // map and the BY path passes ChartDataHolder's.
        candleEntry.setColor(colorOfCandles.get(type));
        // Comparing close with open chooses the style: STROKE when close >= open (equal counts), FILL
        // otherwise.
        if (candleEntry.getClose() >= candleEntry.getOpen()) {
            candleEntry.setPaintStyle(Paint.Style.STROKE);
        } else {
            candleEntry.setPaintStyle(Paint.Style.FILL);
        }
    }

    /**
     * Builds one pair of band lines (bound1 and bound2) for each run of equal longShort, filled
     * between them in the run's color. Each candle i is also recolored by its own longShort. For
     * values 1, -1, -1, run {0} closes at i=1 in the color for 1, and run {1,2} closes at i=2 in
     * the color for -1.
     */
    private LineData buildIndexLineData(CandleDataSet candleDataSet, List<ByData> byList) {
        List<LineDataSet> lineDataSets = new ArrayList<>();

        List<Entry> entries1 = new ArrayList<>();
        List<Entry> entries2 = new ArrayList<>();

        ByData first = byList.get(0);
        entries1.add(new Entry(first.bound1, 0));
        entries2.add(new Entry(first.bound2, 0));
        applyColorToCandle(candleDataSet, IndicatorDirection.from(first.longShort), 0, ChartDataHolder.COLOR_OF_CANDLE);

        int direction = byList.get(0).longShort;
        for (int i = 1; i < byList.size(); i++) {
            ByData byData = byList.get(i);

            applyColorToCandle(candleDataSet, IndicatorDirection.from(byData.longShort), i, ChartDataHolder.COLOR_OF_CANDLE);

            // The run is extended while the direction holds. The last item always falls through so
            // that the final run gets closed.
            if (direction == byData.longShort
                    && i != byList.size() - 1) {
                entries1.add(new Entry(byData.bound1, i));
                entries2.add(new Entry(byData.bound2, i));
                continue;
            }

            // The last item joins the run that is closing.
            if (i == byList.size() - 1) {
                entries1.add(new Entry(byData.bound1, i));
                entries2.add(new Entry(byData.bound2, i));
            }

            // The color belongs to the run being closed, not to the item at i.
            int color = ChartDataHolder.getLineColor(IndicatorDirection.from(direction));

            // Adding i to the labels keeps them unique per run, so setFillToLabel finds this run's
            // own down line.
            LineDataSet upLine = QuoteDataUtils.newLineDataSet(entries1, com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT, "up" + i, color);
            LineDataSet downLine = QuoteDataUtils.newLineDataSet(entries2, com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT, "down" + i, color);
            upLine.setDrawFilled(true);   // 开启填充
            upLine.setFillToLabel(downLine.getLabel());
            upLine.setFillColor(color);
            lineDataSets.add(upLine);
            lineDataSets.add(downLine);

            // The next run is seeded with the item that broke the previous one. After the last
            // item this seed is never used.
            entries1 = new ArrayList<>();
            entries2 = new ArrayList<>();
            entries1.add(new Entry(byData.bound1, i));
            entries2.add(new Entry(byData.bound2, i));

            direction = byData.longShort;
        }

        LineData lineData = new LineData(lineDataSets);
        lineData.setDrawValues(false);  // do not draw text
        return lineData;
    }

    private void drawBuySellHint(Canvas canvas) {
        // Reads the newest by-data from the cache. The list starts with a gray heading, followed
        // by two value texts in the direction's candle color.
        ByData lastData = ChartDataHolderCache.get(symbol, periodType).getLastData();
        List<ColoredText> list = new ArrayList<>();
        list.add(new ColoredText("建议止损", Color.LTGRAY));
        // With longShort 1, the first value text shows bound1 and the second shows bound2. Any
        // other value swaps them. The int cast truncates, so 12.9 shows as 12.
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
        boolean hasInnerData = qkData != null && !qkData.isEmpty();

        if (qkOverlayRenderer != null && hasInnerData) {
            // Sub-renderer 0 is the candle renderer under the CANDLE-first draw order. Its left
            // and right spacing is passed on so the overlay blocks align with the candle bodies.
            com.github.mikephil.charting.renderer.CandleStickChartRenderer chartRenderer = (com.github.mikephil.charting.renderer.CandleStickChartRenderer) ((CombinedChartRenderer) mRenderer).getSubRenderer(0);

            float spaceLeft = chartRenderer.getSpaceLeft();
            float spaceRight = chartRenderer.getSpaceRight();

            qkOverlayRenderer.draw(canvas, qkData, spaceLeft, spaceRight);
        }
    }

    /**
     * 日K线,周K线,月K线
     */
    private boolean isDayWeekOrMonthLine() {
        return periodType == LineType2.k1d
                || periodType == LineType2.k1w
                || periodType == LineType2.k1M;
    }

    /**
     * Each first line is filled toward its matching second line. The fill target is found by
     * label.
     */
    private void setupTjLabels(LineData lineData, CandleData candleData, int end) {
        if (indexName.equals("TJ")) {
            LineDataSet bukongLine = lineData.getDataSetByLabel("\u4e7e1", false);    // 乾1
            LineDataSet dokongLine = lineData.getDataSetByLabel("\u57641", false);  // 坤1

            // If either line is missing from this build, no fill is set up.
            if (bukongLine == null || dokongLine == null) return;

            bukongLine.setDrawFilled(true); // 开启填充
            bukongLine.setFillToLabel("\u4e7e2");     // 乾2
            bukongLine.setFillColor(GREEN_FILL_COLOR);

            dokongLine.setDrawFilled(true);
            dokongLine.setFillToLabel("\u57642");     // 坤2
            dokongLine.setFillColor(RED_FILL_COLOR);
        }
    }

    private void setQkData(List<IndicatorEntry> qkData) {
        this.qkData = qkData;
    }
}

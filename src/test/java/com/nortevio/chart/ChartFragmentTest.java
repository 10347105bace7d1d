/*
 * Runs ChartFragment and HomeChartFragment inside a bare FragmentActivity and checks what they
 * draw against values computed from the same data provider. setUp starts the servers and
 * initializes ActiveAndroid with the chart's model tables. waitFor runs the main looper between
 * polls so results posted there arrive; draw measures and lays out a view at 1080x600 and records
 * every drawText string through TextCanvas; shownValue parses the number after a label such as
 * MA1:. Providers, holders and stores are reached through static factories keyed by category id
 * and line type, and the tests read through those same keys.
 */
package com.nortevio.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.StockTick;
import com.nortevio.chart.db.model.ByDbData;
import com.nortevio.chart.db.model.ByDbInfo;
import com.nortevio.chart.db.model.KLineData;
import com.nortevio.chart.db.model.KLineInfo;
import com.nortevio.chart.db.model.QKLineDbData;
import com.nortevio.chart.db.model.QKLineDbInfo;
import com.nortevio.chart.db.model.QKTuDbData;
import com.nortevio.chart.db.model.QKTuDbInfo;
import com.nortevio.chart.db.typeSerializer.UtilDateSerializer;
import com.nortevio.chart.dataprovider.DataProviderFactory;
import com.nortevio.chart.dataprovider.QuoteDataProvider;
import com.nortevio.chart.dataprovider.QkDataProviderFactory;
import com.nortevio.chart.data.QkBoundary;
import com.nortevio.chart.data.QkDataSet;
import com.nortevio.chart.data.StockChartData;
import com.nortevio.chart.db.KLineManager;
import com.nortevio.chart.db.QkDataHelperFactory;
import com.nortevio.chart.index.ChartIndexFacade;
import com.nortevio.chart.index.IndexPermission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandIns;

/**
 * The chart fragments load their series from the chart REST stand-in and draw them with the computed indexes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartFragmentTest {

    /**
     * Category id every chart here loads; providers and stores are looked up by it.
     */
    private static final String SID = "SGE.AUTD";
    /**
     * Passed as the bond category to the charts that need known trading hours; the late-quote test
     * leaves it out.
     */
    private static final String TRADING_HOURS = "360-1440;0-240";

    /** A canvas that keeps the texts drawn on it. */
    static final class TextCanvas extends Canvas {
        /**
         * Every string passed to drawText, in draw order.
         */
        final List<String> texts = new ArrayList<>();

        TextCanvas() {
            // A real bitmap backs the canvas so the super calls draw normally; draw lays views out
            // 600 high, inside its 800.
            super(Bitmap.createBitmap(1080, 800, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            super.drawText(text, x, y, paint);
        }

        /**
         * Returns the first drawn text with the prefix, or null when there is none; if a label is
         * drawn twice, the first wins.
         */
        String startingWith(String prefix) {
            for (String text : texts) {
                if (text.startsWith(prefix)) {
                    return text;
                }
            }
            return null;
        }
    }

    @Before
    public void setUp() {
        StandIns.startAll();
        // The model classes are listed so their tables exist before a fragment stores bars, QK
        // boundaries or BY points; the serializer lets date fields be saved.
        ActiveAndroid.initialize(new Configuration.Builder(RuntimeEnvironment.getApplication())
                .addModelClasses(KLineInfo.class, KLineData.class, QKLineDbInfo.class, QKLineDbData.class,
                        QKTuDbInfo.class, QKTuDbData.class, ByDbInfo.class, ByDbData.class)
                .addTypeSerializers(UtilDateSerializer.class)
                .create());
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 20 seconds by default; a wait on the 30-second poll passes a longer limit.
        return waitFor(condition, 20);
    }

    private static boolean waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
        while (System.nanoTime() < end) {
            // Running the main looper each round delivers posted results before the check; without
            // it a result posted to the main thread would never arrive while this thread loops.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // Tries about every 50 ms and returns false at the deadline, so callers must assert
            // the result.
            Thread.sleep(50);
        }
        return false;
    }

    private static TextCanvas draw(View view) {
        // EXACTLY specs and a matching layout give the chart a nonzero size, which it needs before
        // drawing any label.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 600);
        TextCanvas canvas = new TextCanvas();
        view.draw(canvas);
        return canvas;
    }

    private static float shownValue(View chart, String label) {
        String shown = draw(chart).startingWith(label);
        // Text after the label is trimmed and parsed, so "MA1: 12.34" gives 12.34; a missing label
        // gives NaN, which fails every closeness check and keeps the waits going.
        return shown == null ? Float.NaN : Float.parseFloat(shown.substring(label.length()).trim());
    }

    /** The mean of the last five closes, as MA1 with its default period. */
    private static float ma5(List<StockTick> ticks) {
        float sum = 0;
        // Needs at least five ticks, or the start index is negative. For closes 1 to 6 it sums
        // 2..6 and returns 4.
        for (int i = ticks.size() - 5; i < ticks.size(); i++) {
            sum += ticks.get(i).close;
        }
        return sum / 5;
    }

    private static ChartFragment startDailyChart(FragmentActivity activity) throws Exception {
        ChartFragment fragment = new ChartFragment.ChartFragmentBuilder()
                .withCategoryId(SID)
                .withBondCategory(TRADING_HOURS)
                .withLineType(LineType2.k1d.value)
                .withShowIndexBanner(false)
                .withDecimalDigits(2)
                .build();
        // commitNow attaches the fragment at once, so its view exists before start() is called.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.start();
        // Keyed by the same id and line type the fragment was built with; isDataInitial turns true
        // once the first series is in.
        QuoteDataProvider provider = DataProviderFactory.getDataProvider(SID, LineType2.k1d);
        assertTrue("daily series loaded", waitFor(provider::isDataInitial));
        return fragment;
    }

    @Test
    public void dailyKlineShowsTheMovingAverageOfTheServedSeries() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChartFragment fragment = startDailyChart(activity);
        QuoteDataProvider provider = DataProviderFactory.getDataProvider(SID, LineType2.k1d);
        View chart = fragment.getView().findViewById(R.id.chart_module_kline_chart_view);

        assertTrue("chart drawn with the MA index", waitFor(() -> draw(chart).startingWith("MA1:") != null));
        // getQuoteDatasWithQuotePrice is the series with any live quote bar added, which is what
        // the chart's MA is drawn from.
        assertEquals(ma5(provider.getQuoteDatasWithQuotePrice()), shownValue(chart, "MA1:"), 0.01);
    }

    @Test
    public void aPeriodTabLoadsItsKlinesAndTheChartShowsTheirIndex() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChartFragment fragment = startDailyChart(activity);
        com.nortevio.chart.widget.LineTypeTabContainer tabs = new com.nortevio.chart.widget.LineTypeTabContainer(activity);
        fragment.setLineTypeTabContainer(tabs);

        // Showing k60m on the container set above switches the fragment's line type, so a second
        // provider, keyed by k60m, loads.
        tabs.show(LineType2.k60m);

        QuoteDataProvider provider = DataProviderFactory.getDataProvider(SID, LineType2.k60m);
        assertTrue("hourly series loaded", waitFor(provider::isDataInitial));
        View chart = fragment.getView().findViewById(R.id.chart_module_kline_chart_view);
        // Checked by closeness inside a wait, since the drawn MA1 moves from the daily value to
        // the hourly one only after a redraw.
        assertTrue("chart shows the hourly MA", waitFor(() ->
                Math.abs(shownValue(chart, "MA1:") - ma5(provider.getQuoteDatasWithQuotePrice())) < 0.01));
    }

    @Test
    public void theTwoDayTabJoinsYesterdaysAndTodaysMinutes() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChartFragment fragment = startDailyChart(activity);
        com.nortevio.chart.widget.LineTypeTabContainer tabs = new com.nortevio.chart.widget.LineTypeTabContainer(activity);
        fragment.setLineTypeTabContainer(tabs);

        tabs.show(LineType2.avg2d);

        QuoteDataProvider provider = DataProviderFactory.getDataProvider(SID, LineType2.avg2d);
        assertTrue("two days loaded", waitFor(provider::isDataInitial));
        // crossTradeDate marks the first tick of a new trade date; two days must give exactly one,
        // and index 0 is skipped as it has no tick before it.
        List<StockTick> ticks = provider.getQuoteDatas();
        int crossings = 0;
        for (int i = 1; i < ticks.size(); i++) {
            if (ticks.get(i).crossTradeDate) {
                crossings++;
                // today's first minute follows yesterday's last
                assertTrue(ticks.get(i).updateTime.isAfter(ticks.get(i - 1).updateTime));
            }
        }
        assertEquals(1, crossings);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.ll_avg_chart_container).getVisibility());
        View chart = fragment.getView().findViewById(R.id.chart_module_chart_view);
        assertTrue("time-share chart drawn", waitFor(() -> draw(chart).startingWith("价格:") != null));
    }

    @Test
    public void theMacdTabShowsTheDifOfTheServedCloses() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChartFragment fragment = startDailyChart(activity);
        fragment.getView().findViewById(R.id.tv_index_macd).performClick();

        List<StockTick> ticks = DataProviderFactory.getDataProvider(SID, LineType2.k1d).getQuoteDatasWithQuotePrice();
        // DIF = EMA12 - EMA26 of the closes, each EMA starting at the first close
        double fast = ticks.get(0).close, slow = fast;
        for (StockTick tick : ticks) {
            fast += (tick.close - fast) * 2 / 13.0;
            slow += (tick.close - slow) * 2 / 27.0;
        }
        float dif = (float) (fast - slow);
        View chart = fragment.getView().findViewById(R.id.sub_kline_chart_view);
        assertTrue("sub chart shows MACD's DIF", waitFor(() -> Math.abs(shownValue(chart, "DIF:") - dif) < 0.01));
    }

    @Test
    public void theMacdSettingShowsFastSlowAndSignal() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChartFragment fragment = startDailyChart(activity);
        fragment.getView().findViewById(R.id.tv_index_macd).performClick();
        fragment.getView().findViewById(R.id.ll_sub_kline_index_container).findViewById(R.id.btn_index_setting).performClick();
        // The setting opens as a popup window, found as the application's latest one.
        View setting = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int[][] rows = {{R.id.index_label_0, R.id.tv_index_value_0}, {R.id.index_label_1, R.id.tv_index_value_1},
                {R.id.index_label_2, R.id.tv_index_value_2}};
        List<String> shown = new ArrayList<>();
        // Each row joins label and value with a space, e.g. "SHORT 12".
        for (int[] row : rows) {
            shown.add(((android.widget.TextView) setting.findViewById(row[0])).getText() + " "
                    + ((android.widget.TextView) setting.findViewById(row[1])).getText());
        }
        // MacdConfig's values are fast, signal, slow
        assertEquals(java.util.Arrays.asList("SHORT 12", "M 9", "LONG 26"), shown);
    }

    @Test
    public void aQuoteOfTheCategoryBecomesTheNewestBar() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChartFragment fragment = startDailyChart(activity);
        QuoteDataProvider provider = DataProviderFactory.getDataProvider(SID, LineType2.k1d);
        View chart = fragment.getView().findViewById(R.id.chart_module_kline_chart_view);
        assertTrue(waitFor(() -> draw(chart).startingWith("MA1:") != null));
        List<StockTick> stored = provider.getQuoteDatas();

        StockTick quote = new StockTick();
        quote.sid = SID;
        quote.updateTime = org.joda.time.DateTime.now();
        // All prices 10 above the last stored close, so an MA including the quote differs from the
        // one before it.
        quote.open = quote.high = quote.low = quote.close = stored.get(stored.size() - 1).close + 10;
        StockTick other = new StockTick();
        other.sid = "PMEC.GDAG";
        other.updateTime = quote.updateTime;
        other.close = 1;
        // A quote of another category comes first and must be ignored: the series grows by one
        // bar, not two.
        fragment.onNewQuotePrice(other);
        fragment.onNewQuotePrice(quote);

        // Expected MA input: the last four stored closes plus the quote's.
        List<StockTick> shownTicks = new ArrayList<>(stored.subList(stored.size() - 4, stored.size()));
        shownTicks.add(quote);
        assertEquals(stored.size() + 1, provider.getQuoteDatasWithQuotePrice().size());
        assertTrue("MA1 includes the quote", waitFor(() -> Math.abs(shownValue(chart, "MA1:") - ma5(shownTicks)) < 0.01));
    }

    @Test
    public void aChartOfUnknownTradingHoursHoldsALateQuoteAtTheEndOfItsDay() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChartFragment fragment = new ChartFragment.ChartFragmentBuilder()
                .withCategoryId(SID)
                .withLineType(LineType2.k1d.value)
                .withShowIndexBanner(false)
                .build();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.start();
        // a quote that arrives while the bars load and is dated after the chart's day
        StockTick quote = new StockTick();
        quote.sid = SID;
        // Dated two days ahead, past the day the chart ends on.
        quote.updateTime = org.joda.time.DateTime.now().plusDays(2);
        quote.open = quote.high = quote.low = quote.close = 300;
        fragment.onNewQuotePrice(quote);

        // once the bars are in, the quote counts at the last second of the day
        assertTrue(waitFor(() -> quote.tradeDate.isBefore(quote.updateTime)));
        // The quote lands one second before the axis's end of data.
        assertEquals(fragment.getTimerAxis().getEndTimeOfData().minusSeconds(1), quote.tradeDate);
    }

    @Test
    public void loadedBarsAndQkBoundariesAreKeptInTheStore() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChartFragment fragment = startDailyChart(activity);
        List<StockTick> loaded = DataProviderFactory.getDataProvider(SID, LineType2.k1d).getQuoteDatas();
        // The store may hold more bars than were loaded, so at least as many is required; its
        // newest bar must then match the newest loaded one in close and trade date.
        assertTrue("bars stored", waitFor(() -> KLineManager.getInstance().count(SID, LineType2.k1d) >= loaded.size()));
        StockChartData stored = KLineManager.getInstance().getKlineData(SID, LineType2.k1d);
        StockTick last = stored.data.get(stored.data.size() - 1);
        assertEquals(loaded.get(loaded.size() - 1).close, last.close, 1e-4);
        assertTrue(loaded.get(loaded.size() - 1).tradeDate.isEqual(last.tradeDate));

        // the QK index, once permitted, brings its boundaries, which are stored too
        ChartIndexFacade.setIndexPermissions(Collections.singletonList(
                new IndexPermission(SID, LineType2.k1d.value, "QK", true, 1)));
        fragment.getView().findViewById(R.id.tv_index_qk).performClick();
        assertTrue("QK boundaries stored", waitFor(() -> {
            QkDataSet qk = QkDataHelperFactory.get("QK").getQkData(SID, LineType2.k1d);
            // The stored info's tradeDateNext must be set too, not only the boundary list.
            return qk != null && qk.data != null && !qk.data.isEmpty() && qk.info.tradeDateNext != null;
        }));
        List<QkBoundary> shown = QkDataProviderFactory.get(SID, LineType2.k1d, "QK").getQkData();
        QkDataSet kept = QkDataHelperFactory.get("QK").getQkData(SID, LineType2.k1d);
        // The provider shows one boundary more than the store keeps, and both lists start with the
        // same type.
        assertEquals(kept.data.size() + 1, shown.size());
        assertEquals(kept.data.get(0).type, shown.get(0).type);
    }

    @Test
    public void thePermittedByIndexBringsItsPointsIntoTheStoreAndTheChart() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChartFragment fragment = startDailyChart(activity);
        ChartIndexFacade.setIndexPermissions(Collections.singletonList(
                new IndexPermission(SID, LineType2.k1d.value, "BY", true, 1)));

        // the tab is tapped on a loaded chart: its bars kept, the tab's load restarts the chart's 30-second poll, which
        // brings the points; a restart within 100 ms of the load's own is skipped, and the poll brings them next round
        assertTrue(waitFor(() -> KLineManager.getInstance().count(SID, LineType2.k1d) > 0));
        fragment.getView().findViewById(R.id.tv_index_by).performClick();

        // 35 seconds leaves room for a full 30-second poll round.
        assertTrue("BY points stored", waitFor(() -> com.nortevio.chart.db.ByDbManager.getInstance().count(SID, LineType2.k1d) > 0, 35));
        com.nortevio.chart.dataprovider.ChartDataHolder holder = com.nortevio.chart.dataprovider.ChartDataHolderCache.get(SID, LineType2.k1d);
        assertTrue("BY points held for the chart", waitFor(holder::isDataInitial));
        com.nortevio.chart.data.ByData last = holder.getLastData();
        // longShort may only be 1 or -1.
        assertTrue(last.longShort == 1 || last.longShort == -1);
        // the newest point is at the newest bar
        List<StockTick> bars = DataProviderFactory.getDataProvider(SID, LineType2.k1d).getQuoteDatas();
        assertTrue(last.tradeDate.isEqual(bars.get(bars.size() - 1).tradeDate));
    }

    @Test
    public void aConfirmedMaSettingIsKeptAndRedrawsTheChart() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChartFragment fragment = new ChartFragment.ChartFragmentBuilder()
                .withCategoryId(SID)
                .withBondCategory(TRADING_HOURS)
                .withLineType(LineType2.k1d.value)
                .withShowIndexBanner(true)
                .build();
        // A dynamic proxy implements ChartEventListener with every method returning null, for the
        // index banner this fragment shows.
        fragment.setChartListener((ChartFragment.ChartEventListener) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{ChartFragment.ChartEventListener.class}, (proxy, method, args) -> null));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.start();
        QuoteDataProvider provider = DataProviderFactory.getDataProvider(SID, LineType2.k1d);
        assertTrue(waitFor(provider::isDataInitial));
        View chart = fragment.getView().findViewById(R.id.chart_module_kline_chart_view);
        assertTrue(waitFor(() -> draw(chart).startingWith("MA1:") != null));
        try {
            // the MA setting: first period one up, then confirm
            fragment.getView().findViewById(R.id.ll_main_kline_index_container)
                    .findViewById(R.id.btn_index_setting).performClick();
            android.widget.PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertNotNull(window);
            View setting = window.getContentView();
            ((android.view.ViewGroup) setting.findViewById(R.id.ma_add_sub_0)).getChildAt(1).performClick();
            assertEquals("6", ((android.widget.TextView) setting.findViewById(R.id.tv_move_average_0)).getText().toString());
            setting.findViewById(R.id.btn_confirm).performClick();

            // Confirming stores the periods per category, line and index: the first becomes 6, the
            // others stay 10 and 20.
            assertArrayEquals(new int[]{6, 10, 20}, com.nortevio.chart.util.FetchTimeStore.getIndexSetting(
                    activity.getApplicationContext(), SID, LineType2.k1d, "MA"));
            List<StockTick> ticks = provider.getQuoteDatasWithQuotePrice();
            float sum = 0;
            for (int i = ticks.size() - 6; i < ticks.size(); i++) {
                sum += ticks.get(i).close;
            }
            float ma6 = sum / 6;
            assertTrue("MA1 over six bars", waitFor(() -> Math.abs(shownValue(chart, "MA1:") - ma6) < 0.01));
        } finally {
            // MaConfig is one shared instance, so its defaults are put back even when an assertion
            // fails, leaving later MA tests at period 5.
            com.nortevio.chart.indicator.MaConfig.getInstance().setIndexValues(
                    com.nortevio.chart.indicator.MaConfig.getInstance().getDefaultIndexValues());
        }
    }

    @Test
    public void theDynamicAverageComesBackWhenTheChartsViewIsMadeAgain() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChartFragment fragment = new ChartFragment.ChartFragmentBuilder()
                .withCategoryId(SID)
                .withBondCategory(TRADING_HOURS)
                .withLineType(LineType2.avg.value)
                .withShowIndexBanner(false)
                .build();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // as the quote screen hands it over
        View dynamicAverage = android.view.LayoutInflater.from(activity)
                .inflate(com.nortevio.ytxmobile.R.layout.widget_quote_sende_layout, null);
        // The dynamic-average view is handed in from outside, as the quote screen does.
        fragment.setSubAvgDynamicView((com.nortevio.chart.widget.SubAvgDynamicLayout) dynamicAverage);

        // the chart's view is destroyed and made again, as when its screen comes back from the back stack
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();

        assertTrue(dynamicAverage.getParent() == fragment.getView().findViewById(R.id.fl_sub_avg_container));
    }

    @Test
    public void homeChartShowsTheAveragePriceOfTheServedMinutes() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeChartFragment fragment = new HomeChartFragment.FragmentBuilder()
                .withCategoryId(SID)
                .withBondCategory(TRADING_HOURS)
                .withDecimalDigits(2)
                .build();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // start is given the id, trading hours and digits again, though the builder already had
        // them.
        fragment.start(SID, TRADING_HOURS, 2);

        QuoteDataProvider provider = DataProviderFactory.getDataProvider(SID, LineType2.avg);
        assertTrue("minutes loaded", waitFor(provider::isDataInitial));
        View chart = fragment.getView().findViewById(R.id.chart_module_chart_view);
        assertTrue("average price drawn", waitFor(() -> draw(chart).startingWith("均价:") != null));

        List<StockTick> ticks = provider.getQuoteDatasWithQuotePrice();
        // The drawn average must equal the last tick's avg.
        assertEquals(ticks.get(ticks.size() - 1).avg, shownValue(chart, "均价:"), 0.01);

        // a quote of the category becomes the newest price
        StockTick quote = new StockTick();
        quote.sid = SID;
        // One minute after the last tick, close one higher and avg unchanged, so the price label
        // must move to the quote's close.
        quote.updateTime = ticks.get(ticks.size() - 1).updateTime.plusMinutes(1);
        quote.close = ticks.get(ticks.size() - 1).close + 1;
        quote.avg = ticks.get(ticks.size() - 1).avg;
        fragment.onNewQuotePrice(quote);
        assertTrue("price follows the quote", waitFor(() -> Math.abs(shownValue(chart, "价格:") - quote.close) < 0.01));
    }
}

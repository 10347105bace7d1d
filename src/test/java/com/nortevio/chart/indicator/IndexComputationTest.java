/*
 * Checks the chart's indicator math two ways: through the static MaLineIndicator helpers, and
 * through the shared LineIndicator objects from IndicatorRegistry, which compute lines for one id
 * and period and hand them back through getLine in a fixed order per indicator. Registry lines and
 * configs persist from test to test, so resetConfigs puts every indicator back to its default
 * periods and clears it after each test. The incremental paths, updateLatest and the live-quote
 * update, must reproduce a full computation.
 */
package com.nortevio.chart.indicator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.StockTick;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules of the chart's index computations (MA, MACD, KDJ, RSI, BOLL, BIAS) as the K-line chart uses them
 * through IndicatorRegistry.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexComputationTest {

    private static final String[] NAMES = {"MA", "MACD", "KDJ", "RSI", "BOLL", "BIAS"};

    /**
     * Restoring the periods alone is not enough: computed lines are kept per id and period, so
     * each indicator is also cleared, or a later test could read lines an earlier one left behind.
     */
    @After
    public void resetConfigs() {
        for (String name : NAMES) {
            ConfigurableIndexValues config = IndicatorRegistry.getIndexConfig(name);
            config.setIndexValues(config.getDefaultIndexValues());
            IndicatorRegistry.getIndexLine(name).clear();
        }
    }

    /**
     * Builds one tick per close on consecutive days. Open is the previous close, and the first
     * tick opens at its own close. High and low sit 0.5 outside the open–close range, so closes 1,
     * 2 give a second bar with open 1, high 2.5 and low 0.5.
     */
    private static List<StockTick> ticks(float... closes) {
        List<StockTick> ticks = new ArrayList<>();
        DateTime time = new DateTime(2026, 1, 5, 0, 0);
        for (int i = 0; i < closes.length; i++) {
            StockTick tick = new StockTick();
            tick.close = closes[i];
            tick.open = i == 0 ? closes[i] : closes[i - 1];
            tick.high = Math.max(tick.open, tick.close) + 0.5f;
            tick.low = Math.min(tick.open, tick.close) - 0.5f;
            tick.volume = 100 + i;
            tick.tradeDate = time.plusDays(i);
            tick.updateTime = tick.tradeDate;
            ticks.add(tick);
        }
        return ticks;
    }

    /** A wavy series long enough for the longest default window (MACD's 26). */
    private static List<StockTick> wave(int size) {
        float[] closes = new float[size];
        for (int i = 0; i < size; i++) {
            // A sine of amplitude 5 that repeats about every 19 bars (2π·3), on a base of 100
            // climbing 0.1 per bar, so every indicator sees both rises and falls.
            closes[i] = (float) (100 + 5 * Math.sin(i / 3.0) + i * 0.1);
        }
        return ticks(closes);
    }

    @Test
    public void movingAverageIsNaNUntilTheWindowIsFullThenTheMeanOfTheWindow() {
        // Period 3 over closes 1..4: the first two slots hold fewer than three closes and stay
        // NaN, slot 2 is (1+2+3)/3 = 2, and slot 3 is (2+3+4)/3 = 3.
        float[] ma = MaLineIndicator.computeIndexData(ticks(1, 2, 3, 4), 3);
        assertTrue(Float.isNaN(ma[0]));
        assertTrue(Float.isNaN(ma[1]));
        assertEquals(2f, ma[2], 1e-6);
        assertEquals(3f, ma[3], 1e-6);
    }

    @Test
    public void movingAverageOfARangeFromTheFirstTickCountsTheFirstCloseOnce() {
        // Range form with period 2, start 0 and end 4: slot 1 is (1+2)/2 = 1.5 and slot 3 is
        // (3+4)/2 = 3.5.
        float[] ma = MaLineIndicator.computeIndexData(ticks(1, 2, 3, 4), 2, 0, 4);
        assertTrue(Float.isNaN(ma[0]));
        assertEquals(1.5f, ma[1], 1e-6);
        assertEquals(3.5f, ma[3], 1e-6);
    }

    @Test
    public void maLinesFollowTheConfiguredPeriods() {
        // With periods 2, 3 and 4 over closes 10..40, the last slot is 70/2 = 35, 90/3 = 30 and
        // 100/4 = 25, giving one line per period in config order.
        MaConfig.getInstance().setIndexValues(new int[]{2, 3, 4});
        LineIndicator ma = IndicatorRegistry.getIndexLine("MA");
        ma.computeIndexData(ticks(10, 20, 30, 40), "SID", LineType2.k1d);

        List<LineSeries> lines = ma.getLine("SID", LineType2.k1d);
        assertEquals(3, lines.size());
        assertEquals("MA1", lines.get(0).name);
        assertEquals(35f, lines.get(0).data[3], 1e-6);
        assertEquals(30f, lines.get(1).data[3], 1e-6);
        assertEquals(25f, lines.get(2).data[3], 1e-6);
        // computed for one category and period only
        assertFalse(ma.isComputed("OTHER", LineType2.k1d));
        assertNull(ma.getLine("SID", LineType2.k1w));
    }

    @Test
    public void appendedBarsGiveTheSameValuesAsComputingTheWholeSeries() {
        List<StockTick> all = wave(60);
        for (String name : NAMES) {
            LineIndicator full = IndicatorRegistry.getIndexLine(name);
            full.computeIndexData(all, "SID", LineType2.k1d);
            List<float[]> expected = new ArrayList<>();
            for (LineSeries line : full.getLine("SID", LineType2.k1d)) {
                expected.add(line.data);
            }

            // After clearing, the indicator is computed on 40 bars and then grown to 50 and 60
            // with updateLatest, each call passing the whole list so far. Line count and values
            // must match the full run to 1e-3.
            full.clear();
            full.computeIndexData(all.subList(0, 40), "SID", LineType2.k1d);
            full.updateLatest("SID", LineType2.k1d, all.subList(0, 50));
            full.updateLatest("SID", LineType2.k1d, all);
            List<LineSeries> lines = full.getLine("SID", LineType2.k1d);
            assertEquals(name, expected.size(), lines.size());
            for (int i = 0; i < lines.size(); i++) {
                assertArrayEquals(name + " line " + i, expected.get(i), lines.get(i).data, 1e-3f);
            }
        }
    }

    @Test
    public void aLiveQuoteAddsOnePointToTheShownLinesOnly() {
        List<StockTick> all = wave(40);
        LineIndicator ma = IndicatorRegistry.getIndexLine("MA");
        // Computing 39 bars and then quoting with 40 makes the quote the one extra point;
        // clearLatestQuotePrice must drop it again.
        ma.computeIndexData(all.subList(0, 39), "SID", LineType2.k1d);

        ma.updateLatestQuotePrice("SID", LineType2.k1d, all);
        List<LineSeries> shown = ma.getLine("SID", LineType2.k1d);
        assertEquals(40, shown.get(0).data.length);
        // The first MA line is checked against the mean of closes 35..39, a 5-bar window.
        float mean5 = 0;
        for (int i = 35; i < 40; i++) {
            mean5 += all.get(i).close;
        }
        assertEquals(mean5 / 5, shown.get(0).data[39], 1e-3);

        ma.clearLatestQuotePrice();
        assertEquals(39, ma.getLine("SID", LineType2.k1d).get(0).data.length);
    }

    @Test
    public void macdBarIsTwiceDifMinusDeaAndDifStartsAtZero() {
        LineIndicator macd = IndicatorRegistry.getIndexLine("MACD");
        macd.computeIndexData(wave(50), "SID", LineType2.k1d);
        List<LineSeries> lines = macd.getLine("SID", LineType2.k1d);
        // Lines come back as DEA, DIF, then the flagged bar line. Every bar must hold 2 × (DIF −
        // DEA), e.g. DIF 0.3 and DEA 0.1 give 0.4.
        LineSeries dea = lines.get(0), dif = lines.get(1), bar = lines.get(2);
        assertEquals("DIF", dif.name);
        assertEquals(0f, dif.data[0], 1e-6);
        assertTrue(bar.barLine);
        for (int i = 0; i < 50; i++) {
            assertEquals(2 * (dif.data[i] - dea.data[i]), bar.data[i], 1e-4);
        }
    }

    @Test
    public void kdjStaysAtFiftyForAFlatSeriesAndJIsThreeKMinusTwoD() {
        LineIndicator kdj = IndicatorRegistry.getIndexLine("KDJ");
        // With high, low and close all at 10 the range is zero, yet K, D and J must all read 50 at
        // the last bar.
        float[] flat = new float[20];
        java.util.Arrays.fill(flat, 10f);
        List<StockTick> ticks = ticks(flat);
        for (StockTick tick : ticks) {
            tick.high = 10f;
            tick.low = 10f;
        }
        kdj.computeIndexData(ticks, "SID", LineType2.k1d);
        for (LineSeries line : kdj.getLine("SID", LineType2.k1d)) {
            assertEquals(line.name, 50f, line.data[19], 1e-4);
        }

        kdj.computeIndexData(wave(30), "SID", LineType2.k1d);
        List<LineSeries> lines = kdj.getLine("SID", LineType2.k1d);
        // Lines are K, D, J; J = 3K − 2D is checked from bar 2 on, e.g. K 60 and D 55 give J 70.
        for (int i = 2; i < 30; i++) {
            assertEquals(3 * lines.get(0).data[i] - 2 * lines.get(1).data[i], lines.get(2).data[i], 1e-3);
        }
    }

    @Test
    public void rsiOfASeriesThatOnlyRisesIsHundred() {
        // Closes 10..39 rise by 1 every bar and never fall, so each RSI line must read 100 at the
        // end.
        float[] rising = new float[30];
        for (int i = 0; i < rising.length; i++) {
            rising[i] = 10 + i;
        }
        LineIndicator rsi = IndicatorRegistry.getIndexLine("RSI");
        rsi.computeIndexData(ticks(rising), "SID", LineType2.k1d);
        for (LineSeries line : rsi.getLine("SID", LineType2.k1d)) {
            assertEquals(line.name, 100f, line.data[29], 1e-3);
        }
    }

    @Test
    public void bollMiddleIsTheMovingAverageWithBandsAroundIt() {
        List<StockTick> ticks = wave(40);
        LineIndicator boll = IndicatorRegistry.getIndexLine("BOLL");
        boll.computeIndexData(ticks, "SID", LineType2.k1d);
        List<LineSeries> lines = boll.getLine("SID", LineType2.k1d);
        // The middle band must equal an MA over BOLL's first configured value. The bands are found
        // by name rather than by position, and must lie equally far above and below the middle.
        int n = BollConfig.getInstance().getIndexValues()[0];
        float[] ma = MaLineIndicator.computeIndexData(ticks, n);
        float[] upper = null, middle = null, lower = null;
        for (LineSeries line : lines) {
            if (line.name.equals("MID")) {
                middle = line.data;
            } else if (line.name.equals("UP")) {
                upper = line.data;
            } else if (line.name.equals("DOWN")) {
                lower = line.data;
            }
        }
        assertEquals(ma[39], middle[39], 1e-3);
        assertTrue(upper[39] > middle[39]);
        assertEquals(upper[39] - middle[39], middle[39] - lower[39], 1e-3);
    }

    @Test
    public void biasIsTheCloseDistanceFromItsAverageInPercent() {
        List<StockTick> ticks = wave(40);
        LineIndicator bias = IndicatorRegistry.getIndexLine("BIAS");
        bias.computeIndexData(ticks, "SID", LineType2.k1d);
        int[] periods = BiasConfig.getInstance().getIndexValues();
        LineSeries first = bias.getLine("SID", LineType2.k1d).get(0);
        float ma = MaLineIndicator.computeIndexData(ticks, periods[0])[39];
        // Uses BIAS's first period, e.g. close 102 against an MA of 100 gives 2.
        assertEquals((ticks.get(39).close - ma) / ma * 100, first.data[39], 1e-2);
    }
}

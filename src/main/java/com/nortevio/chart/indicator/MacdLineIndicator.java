/*
 * Computes MACD from closes. It builds fast and slow exponential averages, takes DIF as their
 * difference and DEA as an exponential average of DIF, and computes the MACD bars as twice the gap
 * between DIF and DEA. The full pass runs computeEma over the whole close list and stores the last
 * fast, slow and DEA values. The range pass, computeMacd, continues from those stored values so
 * that appends extend the lines, and it updates them only for appends, not for last-tick quote
 * values. Lines are kept in the order DEA, DIF, MACD, with MACD drawn as bars.
 */
package com.nortevio.chart.indicator;

import android.graphics.Color;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.StockTick;
import com.nortevio.chart.util.BinaryFunction;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * MACD指标的计算
 */
public class MacdLineIndicator extends BaseLineIndicator {

    private static final int[] colors = new int[]{Color.parseColor("#ffff5fe0"), Color.parseColor("#ff18cdf7"), Color.parseColor("#ffeaa720")};
    /**
     * This order matches the lines list built below: DEA first, then DIF, then MACD.
     */
    private static final String[] lineNames = new String[]{"DEA", "DIF", "MACD"};

    public MacdLineIndicator() {
        super(MacdConfig.getInstance());
    }

    //用于快速更新的记录项
    private float lastFast = Float.NaN;
    private float lastSlow = Float.NaN;
    private float lastSignal = Float.NaN;

    /**
     * EMA weight of 2/(length+1); a length of 12 gives 2/13, about 0.154.
     */
    private float smoothingFactor(int length) {
        return 2f / (length + 1);
    }

    /**
     * Pass true for appends, so the stored values move to the new end; pass false for quote
     * values, so the stored values stay at the last computed tick and repeated quotes start from
     * the same point.
     */
    private List<float[]> computeMacd(List<StockTick> data, int startIndex, int endIndex, boolean updateLast) {
        //提取出close序列，作为后续计算的基础
        int[] cvs = getIndexValues();
        float[] c = extractValues(data, startIndex, endIndex, MacdLineIndicator::extractCloseValue);

        // Parameters are read as fast, signal, slow, matching the 12, 9, 26 defaults.
        int fast = cvs[0], signal = cvs[1], slow = cvs[2];
        float[] emaFast = computeEmaRange(c, fast, startIndex, endIndex, lastFast);
        float[] emaSlow = computeEmaRange(c, slow, startIndex, endIndex, lastSlow);

        float[] dif = combineSeries(emaFast, emaSlow, MacdLineIndicator::differenceValue);
        // dif covers only this range, and computeEmaRange indexes its input from 0 by position
        // within the range, which fits because every input array here starts at startIndex.
        float[] dea = computeEmaRange(dif, signal, startIndex, endIndex, lastSignal);
        float[] macd = combineSeries(dif, dea, MacdLineIndicator::scaledDifferenceValue);

        List<float[]> macdList = new ArrayList<>(lineNames.length);
        macdList.add(0, dea);
        macdList.add(1, dif);
        macdList.add(2, macd);

        if (updateLast) {
            // lastIdx is the end of this range; for example, appending ticks 100 and 101 stores
            // the values for tick 101.
            int lastIdx = emaFast.length - 1;
            lastFast = emaFast[lastIdx];
            lastSlow = emaSlow[lastIdx];
            lastSignal = dea[lastIdx];
        }
        return macdList;
    }

    /**
     * Copies the extracted value of ticks startIndex to endIndex-1 into a zero-based array.
     */
    private float[] extractValues(List<StockTick> source, int startIndex, int endIndex, Function<StockTick, Float> extractor) {
        float[] result = new float[endIndex - startIndex];
        int dest = 0;
        for (int i = startIndex; i < endIndex; i++) {
            result[dest++] = extractor.apply(source.get(i));
        }
        return result;
    }

    /**
     * Seeds the result with the first value, then moves toward each new value by the smoothing
     * factor; with length 12, previous 10 and next 23 the result is 10 + 13 * 2/13 = 12.
     */
    private float[] computeEma(float[] arr, int length) {
        int size = arr.length;
        float[] result = new float[size];
        float multiplier = smoothingFactor(length);
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                result[i] = arr[i];
            } else {
                result[i] = result[i - 1] + (arr[i] - result[i - 1]) * multiplier;
            }
        }
        return result;
    }

    /**
     * Applies the same recurrence to a range. arr is zero-based over the range, the first step
     * starts from fallback (the stored EMA at startIndex-1), and tick 0 is seeded with its own
     * value as in computeEma.
     */
    private float[] computeEmaRange(float[] arr, int length, int startIndex, int endIndex, float fallback) {
        float[] result = new float[endIndex - startIndex];
        float multiplier = smoothingFactor(length);
        int di = 0;
        for (int i = startIndex; i < endIndex; i++) {
            if (i == 0) {
                result[di] = arr[di];
            } else {
                float current = i == startIndex ? fallback : result[di - 1];
                result[di] = current + (arr[di] - current) * multiplier;
            }
            di++;
        }
        return result;
    }

    /**
     * Applies combiner position by position; right must be at least as long as left, and each pair
     * is boxed to Float for the call.
     */
    private float[] combineSeries(float[] left, float[] right, BinaryFunction<Float, Float, Float> combiner) {
        int size = left.length;
        float[] merged = new float[size];
        for (int i = 0; i < size; i++) {
            merged[i] = combiner.apply(left[i], right[i]);
        }
        return merged;
    }

    static Float extractClose(StockTick tick) {
        return tick.close;
    }

    static Float extractCloseValue(StockTick tick) {
        return tick.close;
    }

    /**
     * MACD bar value of (DIF - DEA) * 2; for example, DIF 0.5 and DEA 0.3 gives 0.4.
     */
    static Float scaledDifference(Float a, Float b) {
        return (a - b) * 2;
    }

    static Float difference(Float a, Float b) {
        return a - b;
    }

    static Float scaledDifferenceValue(Float a, Float b) {
        return (a - b) * 2;
    }

    static Float differenceValue(Float a, Float b) {
        return a - b;
    }

    @Override
    protected void appendIndexData(List<StockTick> data, int startIndex, int endIndex) {
        // Appends in the same DEA, DIF, MACD order in which computeIndexData built the lines.
        List<float[]> macd = computeMacd(data, startIndex, endIndex, true);
        lines.get(0).addLatest(macd.get(0));
        lines.get(1).addLatest(macd.get(1));
        lines.get(2).addLatest(macd.get(2));
    }

    @Override
    public void computeIndexData(List<StockTick> data, String indicatorName, LineType2 period) {
        boolean noData = data == null || data.isEmpty();
        // Null or empty data leaves any earlier result as it was.
        if (noData) return;

        int[] cvs = getIndexValues();
        float[] c = pickAttribute(data, MacdLineIndicator::extractClose);

        int fast = cvs[0], signal = cvs[1], slow = cvs[2];
        float[] emaFast = computeEma(c, fast);
        float[] emaSlow = computeEma(c, slow);

        float[] dif = combineSeries(emaFast, emaSlow, MacdLineIndicator::difference);
        float[] dea = computeEma(dif, signal);
        float[] macd = combineSeries(dif, dea, MacdLineIndicator::scaledDifference);

        List<LineSeries> macdList = new ArrayList<>(3);
        macdList.add(new LineSeries(lineNames[0], dea, colors[0]));
        macdList.add(new LineSeries(lineNames[1], dif, colors[1]));
        // Only the MACD line is flagged for bar drawing.
        macdList.add(new LineSeries(lineNames[2], macd, colors[2], true));
        this.computedName = indicatorName;
        this.period = period;
        this.lines = macdList;

        // Stores the final EMA values so that computeMacd can continue from the next tick.
        int lastIdx = emaFast.length - 1;
        lastFast = emaFast[lastIdx];
        lastSlow = emaSlow[lastIdx];
        lastSignal = dea[lastIdx];
    }

    @Override
    public void computeIndexDataOfQuotePrice(List<StockTick> data, int startIndex, int endIndex) {
        // Called with only the last tick, so each array holds one value; the stored EMAs are left
        // unchanged, so a later quote or append still starts from the last computed tick.
        List<float[]> macd = computeMacd(data, startIndex, endIndex, false);
        quotePriceValues = new float[lineNames.length];
        quotePriceValues[0] = macd.get(0)[0];
        quotePriceValues[1] = macd.get(1)[0];
        quotePriceValues[2] = macd.get(2)[0];
    }
}

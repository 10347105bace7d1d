/*
 * Computes two RSI lines, one for each configured period, from close-to-close gains and losses.
 * The first average, at index period, is the plain mean of changes 1 through period. Each later
 * average is (previous * (period - 1) + current) / period. Four SmoothedValue holders keep the
 * last gain and loss averages of each line. computeIndexData sets them from the full series, and
 * appendIndexData continues the smoothing from them and then stores its new last averages.
 * computeIndexDataOfQuotePrice computes the same way but leaves the holders as they are.
 */
package com.nortevio.chart.indicator;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.StockTick;

/**
 * @desc: 相对强弱指标 指标实现
 */
public class RsiIndicator extends BaseLineIndicator {
    private static final String[] lineNames = {"RSI1", "RSI2"};
    private static final int[] lineColors = {Color.parseColor("#ff18cdf7"), Color.parseColor("#ffff5fe0")};

    /**
     * Last smoothed gain and loss averages for the first and second periods. They are NaN until a
     * computation sets them, and they carry state from one call to the next.
     */
    private SmoothedValue gainAvgShort = new SmoothedValue();
    private SmoothedValue lossAvgShort = new SmoothedValue();
    private SmoothedValue gainAvgLong = new SmoothedValue();
    private SmoothedValue lossAvgLong = new SmoothedValue();

    public RsiIndicator() {
        super(RsiConfig.getInstance());
    }

    /**
     * Sums data[start..end), counting NaN as 0, and divides by n rather than by how many elements
     * were read. Example: 1, NaN, 3 with n = 3 gives 4 / 3.
     */
    private float sumRange(float[] data, int start, int end, int n) {
        float count = 0;
        for (int i = start; i < end; ++i) {
            float item = Float.isNaN(data[i]) ? 0 : data[i];
            count += item;
        }
        return count / n;
    }

    /**
     * Gains and losses are rebuilt over the whole tick list on every call, because the range loop
     * reads them by absolute index. updated decides whether the holders take the range's last
     * averages.
     */
    private List<float[]> computeRsiValues(List<StockTick> dailyData, int start, int end, boolean updated) {
        // 1. pickup indexCount
        int[] indexValues = getIndexValues();
        int indexCountShort = indexValues[0];
        int indexCountlong = indexValues[1];

        // 2. compute gains loss
        float[] gains = new float[dailyData.size()];
        float[] loss = new float[dailyData.size()];
        computeGains(gains, loss, dailyData);

        // 3. compute avg gains avg loss
        float[] rsiShort = computeRsiRange(indexCountShort, gains, loss, start, end, gainAvgShort, lossAvgShort, updated);
        float[] rsiLong = computeRsiRange(indexCountlong, gains, loss, start, end, gainAvgLong, lossAvgLong, updated);

        List<float[]> data = new ArrayList<>(lineNames.length);
        data.add(0, rsiShort);
        data.add(1, rsiLong);
        return data;
    }

    /**
     * Index 0 has no previous close and is NaN in both arrays. After that a rise goes to gains and
     * a fall to loss, with 0 on the other side; closes 10 then 9 give gain 0 and loss 1.
     */
    private void computeGains(float[] gains, float[] loss, List<StockTick> dailyData) {
        int n = dailyData.size();
        for (int i = 0; i < n; ++i) {
            if (i == 0) {
                gains[i] = Float.NaN;
                loss[i] = Float.NaN;
                continue;
            }
            float diff = dailyData.get(i).close - dailyData.get(i - 1).close;
            gains[i] = Math.max(diff, 0f);
            loss[i] = Math.max(-diff, 0f);
        }
    }

    /**
     * Writes res at offset j for absolute indexes [start, end). Below indexCount everything is
     * NaN. At indexCount the averages are seeded with the plain mean, and later indexes smooth the
     * previous average. If the range starts after indexCount, its first slot has no predecessor in
     * these arrays and takes the previous average from the holders.
     */
    private float[] computeRsiRange(int indexCount, float[] gains, float[] loss, int start, int end, SmoothedValue gainsAvgItem, SmoothedValue lossAvgItem, boolean updated) {
        int n = end - start;
        float[] gainsAvg = new float[n];
        float[] lossAvg = new float[n];
        float[] res = new float[n];
        for (int i = start, j = 0; i < end; ++i, ++j) {
            if (i < indexCount) {
                gainsAvg[j] = Float.NaN;
                lossAvg[j] = Float.NaN;
                res[j] = Float.NaN;
            } else {
                if (i == indexCount) {
                    float firstGainAvg = sumRange(gains, 1, indexCount + 1, indexCount);
                    gainsAvg[j] = firstGainAvg;
                    float firstLossAvg = sumRange(loss, 1, indexCount + 1, indexCount);
                    lossAvg[j] = firstLossAvg;
                }
                if (i >= indexCount + 1) {
                    float lastGainAvg;
                    float lastLossAvg;
                    if (i == start && start > indexCount) {
                        lastGainAvg = gainsAvgItem.value;
                        lastLossAvg = lossAvgItem.value;
                    } else {
                        lastGainAvg = gainsAvg[j - 1];
                        lastLossAvg = lossAvg[j - 1];
                    }
                    // Example: period 6, previous gain average 2 and a gain of 8 give (2 * 5 + 8)
                    // / 6 = 3.
                    gainsAvg[j] = (lastGainAvg * (indexCount - 1) + gains[i]) / indexCount;
                    lossAvg[j] = (lastLossAvg * (indexCount - 1) + loss[i]) / indexCount;
                }
                // RSI is the gain average's share of the two averages combined; averages 3 and 1
                // give 75. If both averages are 0, the float division yields NaN.
                if (i >= indexCount) {
                    // 公式：RSI = 平均上涨点数 / ( 平均上涨点数 + 平均下跌点数 ) ★ 100%
                    res[j] = gainsAvg[j] * 100f / (gainsAvg[j] + lossAvg[j]);
                }
            }
        }
        // The holders change only when updated is true, so a quote-price computation does not
        // shift the starting point of later appends.
        if (updated) {
            gainsAvgItem.value = gainsAvg[gainsAvg.length - 1];
            lossAvgItem.value = lossAvg[lossAvg.length - 1];
        }
        return res;
    }

    /**
     * Full-series form of computeRsiRange, with the same seeding and smoothing over every index.
     * It always writes the last averages into the holders so that appendIndexData can continue
     * from them.
     */
    private float[] computeRsi(int indexCount, float[] gains, float[] loss, SmoothedValue gainsAvgItem, SmoothedValue lossAvgItem) {
        int n = gains.length;
        float[] gainsAvg = new float[n];
        float[] lossAvg = new float[n];
        float[] res = new float[n];

        for (int i = 0; i < n; ++i) {
            if (i < indexCount) {
                gainsAvg[i] = Float.NaN;
                lossAvg[i] = Float.NaN;
                res[i] = Float.NaN;
            } else {
                if (i == indexCount) {
                    float firstGainAvg = sumRange(gains, 1, indexCount + 1, indexCount);
                    gainsAvg[i] = firstGainAvg;
                    float firstLossAvg = sumRange(loss, 1, indexCount + 1, indexCount);
                    lossAvg[i] = firstLossAvg;
                }
                if (i >= indexCount + 1) {
                    float lastGainAvg = gainsAvg[i - 1];
                    float lastLossAvg = lossAvg[i - 1];
                    gainsAvg[i] = (lastGainAvg * (indexCount - 1) + gains[i]) / indexCount;
                    lossAvg[i] = (lastLossAvg * (indexCount - 1) + loss[i]) / indexCount;
                }
                if (i >= indexCount) {
                    // 公式：RSI = 平均上涨点数 / ( 平均上涨点数 + 平均下跌点数 ) ★ 100%
                    res[i] = gainsAvg[i] * 100f / (gainsAvg[i] + lossAvg[i]);
                }
            }
        }
        gainsAvgItem.value = gainsAvg[gainsAvg.length - 1];
        lossAvgItem.value = lossAvg[lossAvg.length - 1];

        return res;
    }

    @Override
    protected void appendIndexData(List<StockTick> data, int start, int end) {
        // compute rsi range
        List<float[]> datas = computeRsiValues(data, start, end, true);
        // Output 0 is the first-period line and output 1 the second, matching the order of lines.
        float[] rsiShort = datas.get(0);
        float[] rsiLong = datas.get(1);
        lines.get(0).addLatest(rsiShort);
        lines.get(1).addLatest(rsiLong);
    }

    @Override
    public void computeIndexData(List<StockTick> dailyData, String computedName, LineType2 period) {
        if (dailyData == null || dailyData.isEmpty()) {
            return;
        }

        // 1. pickup indexCount
        int[] indexValues = getIndexValues();
        int n = dailyData.size();
        int indexCountShort = indexValues[0];
        int indexCountLong = indexValues[1];
        // There must be more ticks than the longer period, because the seed average sits at index
        // period. Otherwise the method returns and the earlier lines remain.
        if (n <= Math.max(indexCountShort, indexCountLong)) {
            return;
        }

        // 2. compute gains loss
        float[] gains = new float[n];
        float[] loss = new float[n];
        computeGains(gains, loss, dailyData);

        // 3. compute avg gains avg loss
        float[] rsiShort = computeRsi(indexCountShort, gains, loss, gainAvgShort, lossAvgShort);
        float[] rsiLong = computeRsi(indexCountLong, gains, loss, gainAvgLong, lossAvgLong);

        List<LineSeries> lines = new ArrayList<>();
        lines.add(new LineSeries(lineNames[0], rsiShort, lineColors[0]));
        lines.add(new LineSeries(lineNames[1], rsiLong, lineColors[1]));

        // lines, period and computedName are replaced together after both series exist.
        this.computedName = computedName;
        this.period = period;
        this.lines = lines;
    }

    @Override
    public void computeIndexDataOfQuotePrice(List<StockTick> data, int start, int end) {
        // updated is false, so the holders are left as they were. Only index 0 of each line, the
        // value at start, is stored, so start must be less than end.
        List<float[]> datas = computeRsiValues(data, start, end, false);
        float[] rsiShort = datas.get(0);
        float[] rsiLong = datas.get(1);
        quotePriceValues = new float[lineNames.length];
        quotePriceValues[0] = rsiShort[0];
        quotePriceValues[1] = rsiLong[0];
    }

    /**
     * Mutable holder that lets computeRsiRange and computeRsi write a running average back through
     * a parameter.
     */
    class SmoothedValue {
        public float value = Float.NaN;
    }
}

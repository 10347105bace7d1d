/*
 * Computes K, D and J lines from tick highs, lows and closes. computeIndexData builds all three
 * over the whole list: RSV compares each close with the high-low range of the last n ticks, K is a
 * smoothing of RSV, D is a smoothing of K, and J = 3K - 2D. computeKdjArrays repeats the same
 * steps for a sub-range, starting from lastK and lastD, which both full computations and appends
 * set to the values at the last computed tick. Quote-price updates use that same path for the last
 * tick but do not move lastK or lastD.
 */
package com.nortevio.chart.indicator;

import android.graphics.Color;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.StockTick;

import java.util.ArrayList;
import java.util.List;

/**
 * KDJ指标的计算
 */
public class KdjLineIndicator extends BaseLineIndicator {


    private  static final int[] colors = new int[]{Color.parseColor("#ff18cdf7"),Color.parseColor("#ffff5fe0"), Color.parseColor("#ffeaa720")};
    private static final String[] lineNames = new String[]{"K","D","J"};

    //记录前一次K值，快速进行增量计算
    private float lastK = Float.NaN;
    //记录前一次D值，快速进行增量计算
    private float lastD = Float.NaN;

    /**
     * 指数平滑
     */
    private float smooth(float x, float lastValue, float a) {
        // Weighted average that gives x a weight of 1 and lastValue a weight of a-1; with a = 3, x
        // = 80 and last = 50 the result is (80 + 2*50)/3 = 60. A zero a divides by zero.
        return (x + (a - 1) * lastValue) / a;
    }

    public KdjLineIndicator() {
        super(KdjConfig.getInstance());
    }

    private List<float[]> computeKdjArrays(List<StockTick> data, int startIndex, int endIndex) {
        int[] cvs = getIndexValues();

        // k is the RSV window length, and a and b are the K and D smoothing factors.
        int k = cvs[0], a = cvs[1], b = cvs[2];
        int size = endIndex - startIndex;

        float[] rsvArr = new float[size];
        float[] kArr = new float[size];
        float[] dArr = new float[size];
        float[] jArr = new float[size];

        int nk = 0;
        for (int di = startIndex; di < endIndex; di++) {
            // Ticks 0 and 1 start every series at 50; tick 0 keeps all four values, while tick 1
            // keeps D and J at 50 but gets a real RSV and K below.
            if (di < 2) {
                rsvArr[nk] = 50;
                kArr[nk] = 50;
                dArr[nk] = 50;
                jArr[nk] = 50;
            }

            if (di >= 1) {
                rsvArr[nk] = computeRsv(data, di, k);
            }

            // For a range that starts after tick 0, the first iteration takes the previous K and D
            // from the stored fields, and later iterations take them from the previous slot.
            float lastK = di == startIndex && di >= 1 ? this.lastK : kArr[nk - 1];
            float lastD = di == startIndex && di >= 1 ? this.lastD : dArr[nk - 1];

            // Tick 1 smooths from 50, which is the same start computeIndexData uses through
            // rsvArr[0].
            if (di == 1) {
                kArr[nk] = smooth(rsvArr[nk], 50, a);
            } else if (di > 1) {
                kArr[nk] = smooth(rsvArr[nk], lastK, a);
            }

            // At tick 2, D starts from the previous K because there is no earlier real D; in range
            // mode starting at tick 2, lastK is the stored K of tick 1, which matches the full
            // pass.
            if (di == 2) {
                dArr[nk] = smooth(kArr[nk], lastK, b);
            } else if (di > 2) {
                dArr[nk] = smooth(kArr[nk], lastD, b);
            }

            if (di >= 2) {
                jArr[nk] = 3 * kArr[nk] - 2 * dArr[nk];
            }
            nk += 1;
        }

        List<float[]> ret = new ArrayList<float[]>(lineNames.length);
        ret.add(0, kArr);
        ret.add(1, dArr);
        ret.add(2, jArr);

        return ret;
    }

    /**
     * Returns 50 while index < n; otherwise it scans the n ticks ending at index for the highest
     * high and the lowest low. For example, with n = 9 at index 9 it scans ticks 1 to 9, and close
     * 12, low 10, high 15 gives (12-10)/(15-10)*100 = 40. A flat range returns 50 instead of
     * dividing by zero.
     */
    private float computeRsv(List<StockTick> data, int index, int n) {
        float rsv = 50;
        if (index <= n - 1) {
            return rsv;
        } else {
            float hn = data.get(index).high;
            float ln = data.get(index).low;
            for (int i = index - n + 1; i < index; i++) {
                hn = Math.max(data.get(i).high, hn);
                ln = Math.min(data.get(i).low, ln);
            }
            rsv = hn == ln ? 50 : (data.get(index).close - ln) / (hn - ln) * 100;
            return rsv;
        }
    }

    @Override
    protected void appendIndexData(List<StockTick> data, int startIndex, int endIndex) {
        List<float[]> kdj = computeKdjArrays(data, startIndex, endIndex);

        float[] kArr = kdj.get(0);
        float[] dArr = kdj.get(1);
        lines.get(0).addLatest(kArr);
        lines.get(1).addLatest(dArr);
        lines.get(2).addLatest(kdj.get(2));

        // Moves the stored K and D to the newly appended end, so the next append or quote
        // continues from there.
        lastK = kArr[kArr.length - 1];
        lastD = dArr[dArr.length - 1];
    }

    @Override
    public void computeIndexData(List<StockTick> data, String indicatorName, LineType2 period) {
        // Null or empty data leaves the previous result, name and period untouched.
        boolean noData = data == null || data.isEmpty();
        if (noData) return;

        int[] cvs = getIndexValues();
        int k = cvs[0], a = cvs[1], b = cvs[2], size = data.size();
        //rsv数组需要初始化
        float[] rsvArr = new float[size];
        float[] kArr = new float[size];
        float[] dArr = new float[size];
        float[] jArr = new float[size];
        //前两条需要特殊处理
        for (int di = 0; di < 2 && di < size; di++) {
            rsvArr[di] = 50;
            kArr[di] = 50;
            dArr[di] = 50;
            jArr[di] = 50;
        }

        // Starting at tick 1 keeps tick 0 at 50 in every series; a one-tick list skips this loop
        // entirely.
        for (int di = 1; di < size; di++) {
            rsvArr[di] = computeRsv(data, di, k);
            if (di == 1) {
                // rsvArr[0] is 50 here, the same starting value computeKdjArrays uses for tick 1.
                kArr[di] = smooth(rsvArr[di], rsvArr[di - 1], a);
            } else if (di > 1) {
                kArr[di] = smooth(rsvArr[di], kArr[di - 1], a);
            }

            if (di == 2) {
                dArr[di] = smooth(kArr[di], kArr[di - 1], b);
            } else if (di > 2) {
                dArr[di] = smooth(kArr[di], dArr[di - 1], b);
            }

            if (di >= 2) {
                jArr[di] = 3 * kArr[di] - 2 * dArr[di];
            }
        }

        List<LineSeries> kdjList = new ArrayList<LineSeries>(cvs.length);
        kdjList.add(new LineSeries(lineNames[0], kArr, colors[0]));
        kdjList.add(new LineSeries(lineNames[1], dArr, colors[1]));
        kdjList.add(new LineSeries(lineNames[2], jArr, colors[2]));
        this.computedName = indicatorName;
        this.period = period;
        // Records the final tick's K and D as the starting point for updateLatest and quote-price
        // updates.
        lastK = kArr[kArr.length - 1];
        lastD = dArr[dArr.length - 1];
        this.lines = kdjList;
    }

    @Override
    public void computeIndexDataOfQuotePrice(List<StockTick> data, int startIndex, int endIndex) {
        // Only the last tick is passed, so each array has a single entry that becomes the quote
        // value for K, D and J; lastK and lastD are not updated, so repeated quotes all start from
        // the same stored values.
        List<float[]> kdj = computeKdjArrays(data, startIndex, endIndex);
        quotePriceValues = new float[lineNames.length];
        quotePriceValues[0] = kdj.get(0)[0];
        quotePriceValues[1] = kdj.get(1)[0];
        quotePriceValues[2] = kdj.get(2)[0];
    }
}

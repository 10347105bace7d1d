/*
 * Computes one simple moving average of closes per configured window, which gives three lines for
 * the default 5, 10 and 20. The full computation keeps a running sum across the whole list. The
 * range version first rebuilds the sum of the up to n closes before startIndex with sumCloseWindow
 * and then continues the same sliding update, so appends and last-tick quote values give the same
 * averages as a full pass, up to float rounding.
 */
package com.nortevio.chart.indicator;

import android.graphics.Color;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.StockTick;

import java.util.ArrayList;
import java.util.List;

/**
 * MA指标的计算
 */
public class MaLineIndicator extends BaseLineIndicator {

    private  static final int[] colors = new int[]{Color.parseColor("#ff18cdf7"),Color.parseColor("#ffff5fe0"), Color.parseColor("#ffeaa720")};
    private static final String[] lineNames = new String[]{"MA1","MA2","MA3"};

    public MaLineIndicator() {
        super(MaConfig.getInstance());
    }

    /**
     * Sums the up to n closes just before startIndex; with a short history it covers fewer, for
     * example startIndex 3 with n 5 sums ticks 0 to 2.
     */
    private static float sumCloseWindow(List<StockTick> data, int startIndex, int n) {
        float sum;
        if (startIndex == 0) {
            sum = 0;
        } else {
            sum = 0;
            for (int i = Math.max(startIndex - n, 0); i < startIndex; i++) {
                sum += data.get(i).close;
            }
        }
        return sum;
    }

    /**
     * Slides a window of n closes: each step adds the new close and, once past n ticks, drops the
     * close that leaves. With n = 3 and closes 1, 2, 3, 4, ticks 0 and 1 are NaN, tick 2 is 6/3 =
     * 2, and tick 3 is (10-1)/3 = 3.
     */
    public static float[] computeIndexData(List<StockTick> data, int n) {
        int size = data.size();
        float[] ma = new float[size];
        float sum = 0;
        for (int i = 0; i < size; i++) {
            sum += data.get(i).close;
            if (i < n - 1) {
                //不足前n个时特殊处理
                ma[i] = Float.NaN;
            } else {
                int lastIndex = i - n;
                if (lastIndex >= 0) {
                    sum -= data.get(lastIndex).close;
                }
                ma[i] = sum / n;
            }
        }
        return ma;
    }

    /**
     * Computes the same averages for ticks startIndex to endIndex-1 only; it uses absolute tick
     * indexes for the NaN test and for the dropped close, and it returns an array indexed from 0.
     */
    public static float[] computeIndexData(List<StockTick> data, int n, int startIndex, int endIndex) {
        int size = endIndex - startIndex;
        float[] ma = new float[size];
        float sum = sumCloseWindow(data, startIndex, n);

        int di = 0;
        for (int i = startIndex; i < endIndex; i++) {
            sum += data.get(i).close;
            if (i < n - 1) {
                ma[di] = Float.NaN;
            } else {
                int lastIndex = i - n;
                if (lastIndex >= 0) {
                    sum -= data.get(lastIndex).close;
                }
                ma[di] = sum / n;
            }
            di++;
        }
        return ma;
    }

    @Override
    protected void appendIndexData(List<StockTick> data, int startIndex, int endIndex) {
        int[] cvs = getIndexValues();
        for (int i = 0; i < cvs.length; i++) {
            // Requires lines to hold one series per configured window, in the same order in which
            // computeIndexData built them.
            float[] ma = computeIndexData(data, cvs[i], startIndex, endIndex);
            lines.get(i).addLatest(ma);
        }
    }

    @Override
    public void computeIndexData(List<StockTick> data, String indicatorName, LineType2 period) {
        boolean noData = data == null || data.isEmpty();
        // Null or empty data keeps any earlier result.
        if (noData) return;

        int[] cvs = getIndexValues();
        List<LineSeries> maList = new ArrayList<LineSeries>(cvs.length);
        for (int i = 0; i < cvs.length; i++) {
            // lineNames and colors each have three entries, so at most three windows can be
            // configured.
            LineSeries lineSeries = new LineSeries(lineNames[i], computeIndexData(data, cvs[i]),colors[i]);
            maList.add(lineSeries);
        }
        this.computedName = indicatorName;
        this.period = period;
        this.lines = maList;
    }

    @Override
    public void computeIndexDataOfQuotePrice(List<StockTick> data, int startIndex, int endIndex) {
        int[] cvs = getIndexValues();
        quotePriceValues = new float[cvs.length];
        for (int i = 0; i < cvs.length; i++) {
            float[] ma = computeIndexData(data, cvs[i], startIndex, endIndex);
            if (quotePriceValues == null) {
                break;
            }
            // ma has a single entry for the one tick that updateLatestQuotePrice passes in.
            quotePriceValues[i] = ma[0];
        }
    }
}

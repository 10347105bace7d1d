/*
 * Computes three bands, UP, MID and DOWN. MID is the average that MaLineIndicator returns for the
 * first configured value. UP and DOWN lie the second configured value times a standard deviation
 * above and below MID. That deviation is taken over the period's closes around the current average
 * and divided by the period. computeIndexData rebuilds all three series, appendIndexData extends
 * the existing lines by a tick range, and computeIndexDataOfQuotePrice keeps the first value of
 * each band. Indexes below the period are NaN in every band.
 */
package com.nortevio.chart.indicator;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.StockTick;
import com.nortevio.chart.util.NanFiller;

/**
 * @desc: 布林带指标实现
 */
public class BollIndicator extends BaseLineIndicator {
    /**
     * Names and colors are matched by index to the up, mid and down series, and appendIndexData
     * addresses lines by those same positions 0, 1 and 2.
     */
    private final static String[] bandNames = {"UP", "MID", "DOWN"};
    private final static int[] bandColors = {Color.parseColor("#ff18cdf7"), Color.parseColor("#ffff5fe0"), Color.parseColor("#ffeaa720")};

    public BollIndicator() {
        super(BollConfig.getInstance());
    }

    /**
     * For each i from indexValue on, sums the squared differences between the indexValue closes
     * ending at i and ma[i], divides by indexValue, then takes the root. Slots below indexValue
     * keep Java's default 0, and the callers overwrite those slots with NaN. Example: period 2,
     * closes 10 and 12, and ma 11 give sqrt((1 + 1) / 2) = 1.
     */
    private float[] computeStdDev(List<StockTick> dailyData, float[] ma, int indexValue) {
        // std dev = sqrt (sum( (x - ma)^2 ) / indexValue )
        float[] dev = new float[dailyData.size()];
        for (int i = indexValue; i < dailyData.size(); ++i) {
            float count = 0.0f;
            for (int j = i - indexValue + 1; j <= i; ++j) {
                count += Math.pow(dailyData.get(j).close - ma[i], 2);
            }
            dev[i] = (float) Math.sqrt(count / indexValue);
        }
        return dev;
    }

    /**
     * Range form of computeStdDev. Closes are read by absolute index i, but ma is read by the
     * range offset k, so ma[0] must hold the average for start. The window begins at i -
     * indexValue + 1, which is never negative because this branch only runs when i >= indexValue.
     */
    private float[] computeStdDevRange(List<StockTick> dailyData, float[] ma, int indexValue, int start, int end) {
        float[] res = new float[end - start];
        for (int i = start, k = 0; i < end; ++i, ++k) {
            if (i < indexValue) {
                res[k] = Float.NaN;
            } else {
                // std dev = sqrt (sum( (x - ma)^2 ) / indexValue )
                float count = 0.0f;
                for (int j = i - indexValue + 1; j <= i; ++j) {
                    count += Math.pow(dailyData.get(j).close - ma[k], 2);
                }
                res[k] = (float) Math.sqrt(count / indexValue);
            }
        }
        return res;
    }

    /**
     * Returns the up, mid and down arrays in that order. Each has length end - start and is NaN at
     * absolute indexes below the period.
     */
    private List<float[]> computeBandRange(List<StockTick> dailyData, int start, int end) {
        // 1. compute ma boll-mid
        int[] values = getIndexValues();
        int indexValue = values[0];
        int parameter = values[1];
        float[] mid = MaLineIndicator.computeIndexData(dailyData, indexValue, start, end);

        // 2. compute stdDev
        float[] stdDev = computeStdDevRange(dailyData, mid, indexValue, start, end);

        // 3. up down
        float[] up = new float[end - start];
        float[] midBand = new float[end - start];
        float[] down = new float[end - start];
        for (int i = start, j = 0; i < end; ++i, ++j) {
            if (i < indexValue) {
                // init nan
                up[j] = Float.NaN;
                midBand[j] = Float.NaN;
                down[j] = Float.NaN;
            } else {
                // Example: mid 100, deviation 3 and multiplier 2 give up 106 and down 94.
                up[j] = mid[j] + stdDev[j] * parameter;
                midBand[j] = mid[j];
                down[j] = mid[j] - stdDev[j] * parameter;
            }
        }
        List<float[]> res = new ArrayList<>(getIndexValues().length);
        res.add(0, up);
        res.add(1, midBand);
        res.add(2, down);
        return res;
    }

    @Override
    protected void appendIndexData(List<StockTick> data, int start, int end) {
        // Positions in resList match the line order that computeIndexData set up, so each array
        // extends its own band.
        List<float[]> resList = computeBandRange(data, start, end);
        lines.get(0).addLatest(resList.get(0));
        lines.get(1).addLatest(resList.get(1));
        lines.get(2).addLatest(resList.get(2));
    }

    @Override
    public void computeIndexData(List<StockTick> dailyData, String computedName, LineType2 period) {
        if (dailyData == null || dailyData.isEmpty())
            return;

        // 1. compute ma boll-mid
        int[] values = getIndexValues();
        int indexValue = values[0];
        float[] mid;
        // A period longer than the data returns without touching lines, so the last computed bands
        // remain.
        if (indexValue > dailyData.size()) {
            // 数据不足以计算指标
            return;
        }
        int n = dailyData.size();
        int parameter = values[1];
        mid = MaLineIndicator.computeIndexData(dailyData, indexValue);

        // 2. compute stdDev
        float[] stdDev = computeStdDev(dailyData, mid, indexValue);

        // 3. up down
        float[] up = new float[n];
        float[] down = new float[n];
        float[] midBand = new float[n];
        // Warm-up slots are NaN so the chart draws nothing there; the loop below fills each band
        // from indexValue on.
        NanFiller.setNaN(up, 0, indexValue);
        NanFiller.setNaN(down, 0, indexValue);
        NanFiller.setNaN(midBand, 0, indexValue);
        for (int i = indexValue; i < up.length; ++i) {
            up[i] = mid[i] + stdDev[i] * parameter;
            down[i] = mid[i] - stdDev[i] * parameter;
            midBand[i] = mid[i];
        }

        List<LineSeries> datas = new ArrayList<>(3);
        datas.add(new LineSeries(bandNames[0], up, bandColors[0]));
        datas.add(new LineSeries(bandNames[1], midBand, bandColors[1]));
        datas.add(new LineSeries(bandNames[2], down, bandColors[2]));

        // The fields are replaced together once all three bands exist.
        this.computedName = computedName;
        this.period = period;
        this.lines = datas;
    }

    @Override
    public void computeIndexDataOfQuotePrice(List<StockTick> data, int start, int end) {
        // Stores only index 0 of each band, the value at start, in up, mid, down order, so start
        // must be less than end.
        List<float[]> resList = computeBandRange(data, start, end);
        quotePriceValues = new float[bandNames.length];
        quotePriceValues[0] = resList.get(0)[0];
        quotePriceValues[1] = resList.get(1)[0];
        quotePriceValues[2] = resList.get(2)[0];
    }
}

/*
 * Computes one BIAS line. Each value is the percentage by which a tick's close sits above or below
 * the average that MaLineIndicator returns for the configured period. computeIndexData builds the
 * whole series and replaces the lines. appendIndexData extends the existing line with the values
 * for a tick range. computeIndexDataOfQuotePrice keeps only the first value of a range in
 * quotePriceValues. Ticks before the period index have no value and are NaN.
 */
package com.nortevio.chart.indicator;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.StockTick;
import com.nortevio.chart.util.NanFiller;

/**
 * @desc: 乖离率 指标实现
 */
public class BiasIndicator extends BaseLineIndicator {
    private static final int lineColor = Color.parseColor("#ff18cdf7");

    public BiasIndicator() {
        super(BiasConfig.getInstance());
    }

    /**
     * Returns one value for each absolute index in [start, end), while avg is read at the range
     * offset j. Indexes below the period are NaN, so with period 6 a range that starts at 4 gets
     * NaN in its first two slots. Example: close 10.5 over an average of 10 gives (10.5 - 10) / 10
     * * 100 = 5.
     */
    private float[] computeBiasRange(List<StockTick> dailyData, int start, int end) {
        int indexCount = getIndexValues()[0];
        float[] avg = MaLineIndicator.computeIndexData(dailyData, indexCount, start, end);
        float[] res = new float[end - start];
        for (int i = start, j = 0; i < end; ++i, ++j) {
            if (i < indexCount) {
                res[j] = Float.NaN;
            } else {
                // 公式：(当日股价 - 平均股价 ) / 平均股价 ★ 100%
                res[j] = (dailyData.get(i).close - avg[j]) / avg[j] * 100;
            }
        }
        return res;
    }

    @Override
    protected void appendIndexData(List<StockTick> data, int start, int end) {
        float[] bias = computeBiasRange(data, start, end);
        // Relies on computeIndexData having built lines already; the new values extend its single
        // BIAS series.
        lines.get(0).addLatest(bias);
    }

    @Override
    public void computeIndexData(List<StockTick> dailyData, String computedName, LineType2 period) {
        if (dailyData == null || dailyData.isEmpty()) {
            return;
        }
        int indexCount = getIndexValues()[0];
        int n = dailyData.size();
        // Too few ticks returns early and leaves lines and computedName as they were, so the
        // previous result stays on screen.
        if (n < indexCount) {
            return;
        }
        float[] avg = MaLineIndicator.computeIndexData(dailyData, indexCount);
        float[] bias = new float[n];
        // The first indexCount slots are warm-up slots that stay NaN; the loop fills every slot
        // after them.
        NanFiller.setNaN(bias, 0, indexCount);
        for (int i = indexCount; i < n; ++i) {
            // 公式：(当日股价 - 平均股价 ) / 平均股价 ★ 100%
            bias[i] = (dailyData.get(i).close - avg[i]) / avg[i] * 100;
        }
        // lines, period and computedName are assigned together, and only once the full series is
        // ready.
        List<LineSeries> lines = new ArrayList<>(1);
        lines.add(new LineSeries("BIAS", bias, lineColor));
        this.computedName = computedName;
        this.period = period;
        this.lines = lines;
    }

    @Override
    public void computeIndexDataOfQuotePrice(List<StockTick> data, int start, int end) {
        // Only bias[0], the value at start, is kept, so start must be less than end.
        float[] bias = computeBiasRange(data, start, end);
        quotePriceValues = new float[1];
        quotePriceValues[0] = bias[0];
    }
}

/*
 * Draws five lines around an average of closes: two above it, the average itself, and two below
 * it. The period comes from EnvelopeConfig and is passed through MathUtils.between with the
 * configured range. The offsets are ratioH1 = ratios[0] / ratios[2] and ratioH2 = ratios[1] /
 * ratios[3]. computeIndexData rebuilds every series, appendIndexData extends the existing lines by
 * a tick range, and computeIndexDataOfQuotePrice keeps the first value of each line. Every list is
 * ordered upper1, upper2, average, lower1, lower2.
 */
package com.nortevio.chart.indicator;

import android.graphics.Color;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.StockTick;
import com.nortevio.chart.util.MathUtils;
import com.nortevio.chart.util.NanFiller;

/**
 * @desc: 包络线
 * description 图表指标Envelope
 * 上下轨由n日移动平均值乘以(1 ± ratio / status)得到，
 * 该线则有基准、上轨、下轨各两条，一共5条线
 */

public class EnvelopeIndicator extends BaseLineIndicator {
    /**
     * Index order is upper1, upper2, average, lower1, lower2, and it must match the order of the
     * arrays that both compute paths build.
     */
    private static final String[] lineNames = {"乾2", "乾1", "太极线", "坎1", "坎2"};
    private static final int[] lineColors = {Color.parseColor("#ff31d933"), Color.parseColor("#ff067500"), Color.parseColor("#ffffffff"), Color.parseColor("#ff9b0833"), Color.parseColor("#fff91400")};

    public EnvelopeIndicator() {
        super(EnvelopeConfig.getInstance());
    }

    /**
     * Returns five arrays of length end - start, with ma read at the range offset j. Absolute
     * indexes below indexMa - 1 are NaN. ratioH1 sets upper1 and lower2 and ratioH2 sets upper2
     * and lower1, so each of those pairs is symmetric about the average.
     */
    private List<float[]> computeEnvelopeRange(List<StockTick> data, int start, int end) {
        // 1. pickup
        int[] valueArray = getIndexValues();
        // Relies on indexConfig being the EnvelopeConfig that the constructor passes to the base
        // class.
        EnvelopeConfig envelopeConfig = (EnvelopeConfig) indexConfig;
        double[] ratios = envelopeConfig.getRatio();
        int[] ranges = envelopeConfig.getRange();

        int indexMa = valueArray[0];
        int low = ranges[0];
        int high = ranges[1];
        indexMa = MathUtils.between(low, high, indexMa);
        double ratio1 = ratios[0];
        double ratio2 = ratios[1];
        double status1 = ratios[2];
        double status2 = ratios[3];

        int n = end - start;
        float[] upper1 = new float[n];
        float[] upper2 = new float[n];
        float[] lower1 = new float[n];
        float[] lower2 = new float[n];

        // 2. ma
        float[] ma = MaLineIndicator.computeIndexData(data, indexMa, start, end);

        // 3. envelope
        float ratioH1 = (float) (ratio1 / status1);
        float ratioH2 = (float) (ratio2 / status2);
        for (int i = start, j = 0; i < end; ++i, ++j) {
            if (i < indexMa - 1) {
                upper1[j] = Float.NaN;
                upper2[j] = Float.NaN;
                lower1[j] = Float.NaN;
                lower2[j] = Float.NaN;
            } else {
                upper1[j] = ma[j] * (1 + ratioH1);
                lower1[j] = ma[j] * (1 - ratioH2);
                upper2[j] = ma[j] * (1 + ratioH2);
                lower2[j] = ma[j] * (1 - ratioH1);
            }
        }

        List<float[]> datas = new ArrayList<>(lineNames.length);
        datas.add(upper1);
        datas.add(upper2);
        datas.add(ma);
        datas.add(lower1);
        datas.add(lower2);
        return datas;
    }

    @Override
    protected void appendIndexData(List<StockTick> data, int start, int end) {
        // List positions 0 to 4 go to the line at the same index, in the order set by
        // computeIndexData.
        List<float[]> datas = computeEnvelopeRange(data, start, end);
        float[] upperA = datas.get(0);
        float[] upperB = datas.get(1);
        float[] median = datas.get(2);
        float[] lowerB = datas.get(3);
        float[] lowerA = datas.get(4);
        lines.get(0).addLatest(upperA);
        lines.get(1).addLatest(upperB);
        lines.get(2).addLatest(median);
        lines.get(3).addLatest(lowerB);
        lines.get(4).addLatest(lowerA);
    }

    @Override
    public void computeIndexData(List<StockTick> dailyData, String computedName, LineType2 period) {
        if (dailyData == null || dailyData.isEmpty()) return;
        // 1. pickup
        int[] valueArray = getIndexValues();
        EnvelopeConfig envelopeConfig = (EnvelopeConfig) indexConfig;
        double[] ratios = envelopeConfig.getRatio();
        Log.d("TJ", "===ratio: " + new Gson().toJson(ratios));
        int[] ranges = envelopeConfig.getRange();
        int indexMa = valueArray[0];
        double ratio1 = ratios[0];
        double ratio2 = ratios[1];
        double status1 = ratios[2];
        double status2 = ratios[3];

        int low = ranges[0];
        int high = ranges[1];
        // The period used from here on is whatever MathUtils.between returns for the configured
        // bounds, not the raw stored value.
        indexMa = MathUtils.between(low, high, indexMa);
        int n = dailyData.size();
        float[] ma = new float[n];
        float[] upper1 = new float[n];
        float[] upper2 = new float[n];
        float[] lower1 = new float[n];
        float[] lower2 = new float[n];

        // 2. ma
        if (n < indexMa) {
            NanFiller.setNaN(ma, 0, n);
            NanFiller.setNaN(upper1, 0, n);
            NanFiller.setNaN(upper2, 0, n);
            NanFiller.setNaN(lower1, 0, n);
            NanFiller.setNaN(lower2, 0, n);
        } else {
            ma = MaLineIndicator.computeIndexData(dailyData, indexMa);
            NanFiller.setNaN(upper1, 0, indexMa);
            NanFiller.setNaN(upper2, 0, indexMa);
            NanFiller.setNaN(lower1, 0, indexMa);
            NanFiller.setNaN(lower2, 0, indexMa);


            // 3. envelope
            float ratioH1 = (float) (ratio1 / status1);
            float ratioH2 = (float) (ratio2 / status2);
            // The loop writes every slot from indexMa - 1 to n - 1 in all four offset lines.
            for (int i = indexMa - 1; i < n; ++i) {
                upper1[i] = ma[i] * (1 + ratioH1);
                upper2[i] = ma[i] * (1 + ratioH2);
                lower1[i] = ma[i] * (1 - ratioH2);
                lower2[i] = ma[i] * (1 - ratioH1);
            }
        }

        // lines, period and computedName are replaced together after all five arrays are built.
        List<LineSeries> lines = new ArrayList<>();
        lines.add(new LineSeries(lineNames[0], upper1, lineColors[0]));
        lines.add(new LineSeries(lineNames[1], upper2, lineColors[1]));
        lines.add(new LineSeries(lineNames[2], ma, lineColors[2]));
        lines.add(new LineSeries(lineNames[3], lower1, lineColors[3]));
        lines.add(new LineSeries(lineNames[4], lower2, lineColors[4]));

        this.computedName = computedName;
        this.period = period;
        this.lines = lines;
    }

    @Override
    public void computeIndexDataOfQuotePrice(List<StockTick> data, int start, int end) {
        // Keeps only index 0 of each array, the values at start, in lineNames order, so start must
        // be less than end.
        List<float[]> datas = computeEnvelopeRange(data, start, end);
        float[] upperA = datas.get(0);
        float[] upperB = datas.get(1);
        float[] median = datas.get(2);
        float[] lowerB = datas.get(3);
        float[] lowerA = datas.get(4);
        quotePriceValues = new float[lineNames.length];
        quotePriceValues[0] = upperA[0];
        quotePriceValues[1] = upperB[0];
        quotePriceValues[2] = median[0];
        quotePriceValues[3] = lowerB[0];
        quotePriceValues[4] = lowerA[0];
    }
}

/*
 * Shared base for line indicators. A subclass's full computation fills lines, computedName and
 * period, and the final methods here use those three fields to decide whether later calls may
 * extend the result. updateLatest appends values for ticks beyond the current line length.
 * updateLatestQuotePrice computes one value per line for the last tick into quotePriceValues and
 * leaves lines unchanged. getLine returns copies of the lines, each extended by that value when
 * one is set, and clear drops both so that isComputed fails until the next full computation.
 */
package com.nortevio.chart.indicator;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.StockTick;
import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 折线指标实现的基类
 */
public abstract class BaseLineIndicator implements LineIndicator {

    //指标配置
    protected ConfigurableIndexValues indexConfig;
    //计算得到的各条线的数据
    protected List<LineSeries> lines;
    //报价行情值
    protected float[] quotePriceValues;
    protected LineType2 period;
    protected String computedName;

    public BaseLineIndicator(ConfigurableIndexValues indexConfig) {
        this.indexConfig = indexConfig;
    }

    /**
     * Incremental work is allowed only for the same name and period, with at least one line, and
     * only when data has more ticks than the first line holds; for example, 100 computed points
     * with 101 ticks passes, but with 100 ticks it does not.
     */
    private boolean canIncrementalUpdate(String computedName, LineType2 period, List<StockTick> data) {
        return isComputed(computedName, period)
                && !lines.isEmpty()
                && data != null
                && data.size() > lines.get(0).data.length;
    }

    /**
     * Copies the quote values so that getLine works on a snapshot; a null or empty array is
     * returned as it is.
     */
    private float[] copyQuotePriceValues() {
        return quotePriceValues == null || quotePriceValues.length == 0
                ? quotePriceValues : Arrays.copyOf(quotePriceValues, quotePriceValues.length);
    }

    /**
     * Maps each tick through func into an array of the same length; a null Float from func fails
     * when it is unboxed.
     */
    public static float[] pickAttribute(List<StockTick> ticks, Function<StockTick, Float> func) {
        int size = ticks.size();
        float[] values = new float[size];
        for (int i = 0; i < size; i++) {
            values[i] = func.apply(ticks.get(i));
        }
        return values;
    }

    /**
     * Subclasses compute one value per line for ticks startIndex to endIndex-1 and store them in
     * quotePriceValues, indexed like lines.
     */
    protected abstract void computeIndexDataOfQuotePrice(List<StockTick> data, int startIndex, int endIndex);

    /**
     * Subclasses compute values for ticks startIndex to endIndex-1 and append them to each
     * existing line.
     */
    protected abstract void appendIndexData(List<StockTick> data, int startIndex, int endIndex);

    @Override
    public final int[] getIndexValues() {
        return indexConfig == null ? new int[0] : indexConfig.getIndexValues();
    }

    @Override
    public final List<LineSeries> getLine(String computedName, LineType2 period) {
        // Returns null, not an empty list, when nothing with this name and period has been
        // computed.
        if (!isComputed(computedName, period)) return null;

        List<LineSeries> ret = new ArrayList<LineSeries>();
        float[] qvs = copyQuotePriceValues();

        //先复制列表，再逐条拷贝每条线
        List<LineSeries> copiedLines = Lists.newArrayList(lines);
        int size = copiedLines.size();
        for (int i = 0; i < size; i++) {
            LineSeries line = copiedLines.get(i);
            // qvs[i] pairs with the i-th line, so quotePriceValues needs at least as many entries
            // as there are lines; when values are present, each copy is one point longer than the
            // stored line.
            LineSeries dest = qvs == null || qvs.length == 0 ? line.copy() : line.copyAndAdd(qvs[i]);
            ret.add(dest);
        }

        return ret;
    }

    /**
     * The period is compared with ==, and a null lines field after clear makes this false even
     * when the name and period match.
     */
    @Override
    public final boolean isComputed(String computedName, LineType2 period) {
        //只有计算结果，计算周期和计算当时的LineType2一样，才被认为是被计算过了
        return computedName != null && this.computedName != null
                && computedName.equals(this.computedName)
                && this.period == period && lines != null;
    }

    @Override
    public final void updateLatest(String computedName, LineType2 period, List<StockTick> data) {
        if (canIncrementalUpdate(computedName, period, data)) {
            // The first line's length counts the ticks already computed, so only ticks from that
            // index to the end are appended; every line is expected to have this same length.
            int computedSize = lines.get(0).data.length;
            appendIndexData(data, computedSize, data.size());
        }
    }

    @Override
    public final void updateLatestQuotePrice(String computedName, LineType2 period, List<StockTick> data) {
        if (canIncrementalUpdate(computedName, period, data)) {
            // Drops any previous quote values, then recomputes only the last tick (index size-1)
            // into quotePriceValues; lines stay unchanged.
            quotePriceValues = null;
            computeIndexDataOfQuotePrice(data, data.size() - 1, data.size());
        }
    }

    @Override
    public void clearLatestQuotePrice() {
        quotePriceValues = null;
    }

    @Override
    public final void clear() {
        // A null lines field makes isComputed return false, so the kept computedName and period
        // are no longer enough to pass it.
        lines = null;
        quotePriceValues = null;
    }
}

/*
 * Declares the contract for a drawable indicator: a full computation tagged with a name and
 * period, checks against that tag, incremental appends, a separate last-tick quote value, and
 * clearing. Parameter access comes from the extended IndexValueProvider.
 */
package com.nortevio.chart.indicator;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.StockTick;

import java.util.List;

public interface LineIndicator extends IndexValueProvider {

    /**
     * 获取折线
     */
    List<LineSeries> getLine(String computedName, LineType2 period);

    /**
     * 是否已经被计算过了
     */
    boolean isComputed(String computedName, LineType2 period);

    /**
     * 计算指标
     */
    void computeIndexData(List<StockTick> data, String indicatorName, LineType2 period);

    /**
     * 根据最新报价计算最后一个点的指标值
     */
    void updateLatestQuotePrice(String computedName, LineType2 period, List<StockTick> data);

    /**
     * 清空报价行情值
     */
    void clearLatestQuotePrice();

    /**
     * 更新最新的指标数据
     */
    void updateLatest(String computedName, LineType2 period, List<StockTick> data);

    /**
     * 清空指标数据
     */
    void clear();
}

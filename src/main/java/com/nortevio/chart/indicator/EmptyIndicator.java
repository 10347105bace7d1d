/*
 * Indicator that computes nothing. It passes a null config to the base class, and each of its
 * overrides returns without changing lines, period, computedName or quote values.
 */
package com.nortevio.chart.indicator;

import java.util.List;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.StockTick;

/**
 * @desc: 空指标实现
 */

public class EmptyIndicator extends BaseLineIndicator {

    public EmptyIndicator() {
        super(null);
    }


    @Override
    protected void computeIndexDataOfQuotePrice(List<StockTick> data, int start, int end) {

    }

    @Override
    protected void appendIndexData(List<StockTick> data, int start, int end) {

    }

    @Override
    public void computeIndexData(List<StockTick> dailyData, String computedName, LineType2 period) {

    }
}

/*
 * Stores candle data for every chart period except intraday. History is merged by tradeDate
 * without changing info, earlier pages are inserted in front, and info.start records where paging
 * continues.
 */
package com.nortevio.chart.dataprovider;

import com.nortevio.chart.data.StockChartData;
import com.nortevio.chart.data.StockTick;

import java.util.List;

/**
 * 除了分时之外的图，使用这个
 */

public class TradeDataProvider extends QuoteDataProvider {

    TradeDataProvider() {
    }

    //数据追加
    @Override
    public void append(StockChartData chartData) {

        if (chartData == null || chartData.data.isEmpty()) {
            return;
        }

        //不保存info，只更新数据
        int startIndex = quoteSet.data.size() - 1;
        int tempIndex = chartData.data.size() - 1;
        while (tempIndex >= 0 && !chartData.data.get(tempIndex).tradeDate.isEqual(quoteSet.data.get(startIndex).tradeDate)) {
            tempIndex--;
        }
        quoteSet.data.addAll(chartData.data.subList(tempIndex + 1, chartData.data.size()));
    }

    @Override
    public boolean canFetchHistory() {
        // History can be fetched only while info.start is positive.
        return isDataInitial() && quoteSet.info.start > 0;
    }

    @Override
    public void preAppend(List<StockTick> chartDataList) {
        // Inserts before the first tick without removing overlapping ticks.
        quoteSet.data.addAll(0, chartDataList);
    }

    @Override
    public void updateStartOfQuoteInfo(int start) {
        if (!isDataInitial()) {
            return;
        }
        quoteSet.info.start = start;
    }
}

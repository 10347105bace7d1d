/*
 * Pairs a fetched chart series with extra data so a zipped request delivers both in one onNext;
 * QuoteDataFetcher passes quoteDataList to the listener and caches extraData.
 */
package com.nortevio.chart.datacenter;

import com.nortevio.chart.data.StockChartData;

/**
 *
 * 构造一份数据, 将extraData保存到中间,获取完再回调给界面
 */

public class FetchResult<T> {
    public StockChartData quoteDataList;
    public T extraData;

    public FetchResult(StockChartData quoteDataList, T extraData) {
        this.quoteDataList = quoteDataList;
        this.extraData = extraData;
    }
}

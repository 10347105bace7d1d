/*
 * Fetches K-line bars through getDkLineQuotes, building the request from the line type's formatted
 * query time, its quotation code and queryType.value. Results pass through the transformQuoteData
 * hook and then move to the I/O and computation schedulers; the refresh interval is set to 60,000
 * ms.
 */
package com.nortevio.chart.datacenter;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.QueryType;
import com.nortevio.chart.data.StockChartData;

import org.joda.time.DateTime;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * K线数据中心
 */
public class DkLineQuoteDataCenter extends QuoteDataCenter {

    public DkLineQuoteDataCenter(String categoryId, LineType2 lineType) {
        super(categoryId, lineType);
        // 60 * 1000 = 60,000 ms, set over the inherited fetchIntervalMs.
        fetchIntervalMs = 60 * 1000;
    }

    @Override
    protected Observable<StockChartData> fetchQuoteObservable(final QueryType queryType, DateTime dateTime) {
        String endTime = lineType.formatQueryTime(dateTime);
        // Codes come from quotationTypeMap, e.g. "1" for k1d or "7" for k1w; a lineType missing
        // from the map gives null.
        String quotationType = quotationTypeMap.get(lineType);
        Observable<StockChartData> quoteDataObservable = getQuoteService().getDkLineQuotes(categoryId, quotationType, endTime, queryType.value);
        return transformQuoteData(quoteDataObservable, queryType, dateTime)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
    }

    /**
     * 提供数据转换
     */
    protected Observable<StockChartData> transformQuoteData(Observable<StockChartData> quoteDataObservable, QueryType queryType, DateTime dateTime) {
        // Identity by default; the week and month subclasses override it to trim the last bar.
        return quoteDataObservable;
    }

}

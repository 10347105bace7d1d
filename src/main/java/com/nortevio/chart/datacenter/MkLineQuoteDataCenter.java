/*
 * Fetches K-line bars through getMkLineQuotes, with the end time formatted by this instance's
 * lineType, the quotation code from quotationTypeMap (for example "15" for k15m) and
 * queryType.value. It has no transform step and no interval override, unlike
 * DkLineQuoteDataCenter.
 */
package com.nortevio.chart.datacenter;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.QueryType;
import com.nortevio.chart.data.StockChartData;

import org.joda.time.DateTime;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 分钟K线数据中心
 */
public class MkLineQuoteDataCenter extends QuoteDataCenter {

    public MkLineQuoteDataCenter(String categoryId, LineType2 lineType) {
        super(categoryId, lineType);
    }

    @Override
    protected Observable<StockChartData> fetchQuoteObservable(final QueryType queryType, DateTime dateTime) {
        String endTime = lineType.formatQueryTime(dateTime);
        String quotationType = quotationTypeMap.get(lineType);
        return getQuoteService().getMkLineQuotes(categoryId, quotationType, endTime, queryType.value)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
    }
}

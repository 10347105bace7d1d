/*
 * Fetches today's intraday ticks up to a query time, cleans them, and records the fetch time after
 * NORMAL results. Cache freshness depends only on whether data is already initialized, and
 * onQuoteData here writes nothing through KLineManager, unlike QuoteDataCenter.
 */
package com.nortevio.chart.datacenter;

import android.content.Context;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.QueryType;
import com.nortevio.chart.data.StockChartData;
import com.nortevio.chart.data.StockTick;
import com.nortevio.chart.util.FetchTimeStore;
import com.nortevio.chart.util.QuoteDataUtils;
import com.nortevio.statistics.StatisticsAgent;

import java.util.Collections;

import org.joda.time.DateTime;

import rx.functions.Func1;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 分时数据中心
 */
public class AvgQuoteDataCenter extends QuoteDataCenter2 {

    public AvgQuoteDataCenter(String categoryId, LineType2 lineType) {
        super(categoryId, lineType);
    }

    @Override
    protected Observable<StockChartData> fetchQuoteObservable(final QueryType queryType, DateTime dateTime) {
        // The end time is always formatted with LineType2.avg, whatever lineType this instance
        // holds.
        String endTime = LineType2.avg.formatQueryTime(dateTime);
       return getQuoteService().getMtDataOfToday(categoryId, endTime).map(new Func1<StockChartData, StockChartData>() {
            @Override
            public StockChartData call(StockChartData quoteData) {
                // Nulls are reported one at a time and then removed by a single removeAll, so the
                // fix-up helpers receive only non-null ticks.
                for (StockTick stockTick : quoteData.data) {
                    if (stockTick == null) {
                        StatisticsAgent.reportError("AvgQuoteDataCenter.getMtDataOfToday error quoteData is null");
                        continue;
                    }
                    stockTick.tradeDate = stockTick.updateTime;
                }
                quoteData.data.removeAll(Collections.singleton(null));
                // FUTURE results go through fixInvalidDataForFuture, which also takes categoryId
                // and lineType; every other query type uses fixInvalidData.
                if (queryType == QueryType.FUTURE) {
                    QuoteDataUtils.fixInvalidDataForFuture(quoteData.data, categoryId, lineType);
                } else {
                    QuoteDataUtils.fixInvalidData(quoteData.data);
                }
                return quoteData;
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
    }

    @Override
    protected boolean isCacheFresh(Context context, String categoryId, LineType2 lineType) {
        // Freshness here is just isDataInitialized, with no check for a fetch made today as in
        // QuoteDataCenter.
        return isDataInitialized(context, categoryId, lineType);
    }

    @Override
    protected void onQuoteData(StockChartData data, String categoryId, QueryType queryType, LineType2 lineType) {
        // A null or empty result leaves the stored fetch time untouched. Only NORMAL with an
        // available context updates it; other query types do nothing.
        if (data == null || data.data.isEmpty()) {
            return;
        }
        switch (queryType) {
            case NORMAL:
                if (hasContext()) {
                    FetchTimeStore.updateLastFetchTime(contextRef.get(), categoryId, lineType, data.info);
                }
                break;
        }
    }
}

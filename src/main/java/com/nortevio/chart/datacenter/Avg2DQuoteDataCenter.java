/*
 * Builds two-day intraday chart data for NORMAL queries by fetching the previous session's ticks
 * and today's ticks in parallel and joining them into one series. Any other query type falls back
 * to the single-day fetch of AvgQuoteDataCenter. Both streams are cleaned the same way before the
 * join, and the join changes today's StockChartData and returns it.
 */
package com.nortevio.chart.datacenter;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.QueryType;
import com.nortevio.chart.data.StockChartData;
import com.nortevio.chart.data.StockTick;
import com.nortevio.chart.service.QuoteApi;
import com.nortevio.chart.util.QuoteDataUtils;
import com.nortevio.statistics.StatisticsAgent;

import java.util.Collections;

import org.joda.time.DateTime;

import rx.functions.Func1;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 分时2D: 根据查询的类型(今日或者2日)来获取数据
 */

public class Avg2DQuoteDataCenter extends AvgQuoteDataCenter {

    public Avg2DQuoteDataCenter(String categoryId, LineType2 lineType) {
        super(categoryId, lineType);
    }

    private Observable<StockChartData> loadAvg2dData(final String categoryId) {
        // Shared cleanup for both streams: it copies updateTime into tradeDate for each tick,
        // reports each null tick, then strips every null before fixInvalidData runs, so neither
        // fixInvalidData nor the merge sees a null element.
        Func1<StockChartData, StockChartData> mapFunc = new Func1<StockChartData, StockChartData>() {
            @Override
            public StockChartData call(StockChartData quoteData) {
                for (StockTick stockTick : quoteData.data) {
                    if (stockTick == null) {
                        StatisticsAgent.reportError("Avg2DQuoteDataCenter.getNormalAvg2dData error quoteData is null");
                        continue;
                    }
                    stockTick.tradeDate = stockTick.updateTime;
                }
                quoteData.data.removeAll(Collections.singleton(null));
                QuoteDataUtils.fixInvalidData(quoteData.data);
                return quoteData;
            }
        };

        QuoteApi quoteApi = getQuoteService();
        // zip waits for one emission from each request before merging; an exception thrown by
        // mergeAvg2dData reaches subscribers as onError.
        return Observable.zip(
                quoteApi.getHistoryMtData(categoryId)
                        .map(mapFunc)
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()),
                quoteApi.getMtDataOfToday(categoryId, null)
                        .map(mapFunc)
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()),
                (dataOfOtherDay, dataOfToday) -> mergeAvg2dData(dataOfOtherDay, dataOfToday)
        );
    }

    /**
     * Both sides must be non-null and non-empty, otherwise it throws. Example: 3 older ticks and 2
     * of today give a 5-tick list in which index 3, today's first tick, has crossTradeDate set,
     * and the info's tradeDate becomes the older session's.
     */
    static StockChartData mergeAvg2dData(StockChartData dataOfOtherDay, StockChartData dataOfToday) {
        if (dataOfOtherDay == null || dataOfOtherDay.data.isEmpty()
                || dataOfToday == null || dataOfToday.data.isEmpty()) {
            throw new IllegalStateException("fetch avg2dData error");
        }
        // The flag is set before the prepend, while today's first tick is still at index 0.
        dataOfToday.data.get(0).crossTradeDate = true;
        dataOfToday.data.addAll(0, dataOfOtherDay.data);
        dataOfToday.info.tradeDate = dataOfOtherDay.info.tradeDate;
        return dataOfToday;
    }

    @Override
    protected Observable<StockChartData> fetchQuoteObservable(final QueryType queryType, DateTime dateTime) {
        if (queryType == QueryType.NORMAL) {
            return loadAvg2dData(categoryId);
        } else {
            return super.fetchQuoteObservable(queryType, dateTime);
        }
    }
}

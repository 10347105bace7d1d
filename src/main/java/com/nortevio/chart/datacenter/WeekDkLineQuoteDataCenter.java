/*
 * Drops the last weekly bar of a response before it reaches subscribers. For HISTORY this happens
 * when that bar starts on or after the Monday of the query time's week, and for FUTURE when it
 * shares a week number with the latest priced intraday tick.
 */
package com.nortevio.chart.datacenter;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.QueryType;
import com.nortevio.chart.data.StockChartData;
import com.nortevio.chart.data.StockTick;
import com.nortevio.chart.dataprovider.DataProviderFactory;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

import rx.functions.Action1;
import rx.Observable;

/**
 * 周K线数据中心
 */
public class WeekDkLineQuoteDataCenter extends DkLineQuoteDataCenter {

    public WeekDkLineQuoteDataCenter(String categoryId, LineType2 lineType) {
        super(categoryId, lineType);
    }

    @Override
    protected Observable<StockChartData> transformQuoteData(Observable<StockChartData> quoteDataObservable, final QueryType queryType, final DateTime dateTime) {
        // doOnNext trims the list inside StockChartData in place, before the scheduler switch
        // added in DkLineQuoteDataCenter, so every downstream consumer sees the trimmed list.
        return quoteDataObservable.doOnNext(new Action1<StockChartData>() {
            @Override
            public void call(StockChartData quoteData) {
                trimTrailingBars(quoteData, queryType, dateTime);
            }
        });
    }

    private void trimTrailingBars(StockChartData quoteData, QueryType queryType, DateTime dateTime) {
        if (quoteData == null || quoteData.data.isEmpty()) {
            return;
        }
        List<StockTick> dataList = quoteData.data;
        if (queryType == QueryType.HISTORY) {
            // Monday of dateTime's ISO week, at the start of that day. A Thursday maps to three days
            // earlier.
            DateTime startWeek = dateTime.withDayOfWeek(DateTimeConstants.MONDAY).withTimeAtStartOfDay();
            // Only the final bar is checked. Example: a Thursday query time gives Monday 00:00 of
            // that week; a last bar dated that Monday or later is removed, while one from the
            // previous Friday stays.
            StockTick lastStockTick = dataList.get(dataList.size() - 1);
            if (!lastStockTick.tradeDate.isBefore(startWeek)) {
                dataList.remove(dataList.size() - 1);
            }
        }
        if (queryType == QueryType.FUTURE) {
            int index = dataList.size() - 1;
            StockTick lastStockTick = dataList.get(index);
            // Uses the avg line's provider for this category; when it has no priced tick, nothing
            // is removed. The check compares getWeekOfWeekyear numbers only.
            StockTick lastMtStockTick = DataProviderFactory.getDataProvider(categoryId, LineType2.avg).getLastQuoteDataWithQuotePrice();
            if (lastMtStockTick != null && lastStockTick.tradeDate.getWeekOfWeekyear() == lastMtStockTick.tradeDate.getWeekOfWeekyear()) {
                dataList.remove(index);
            }
        }
    }
}

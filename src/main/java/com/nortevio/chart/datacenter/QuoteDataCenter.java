/*
 * Base for K-line data centers that stores results through KLineManager and routes fetches by
 * indexName. "QK" and "QKT" go to a QkDataCenter, "BY" goes to the pooled QuoteDataFetcher for
 * this category and line type, and anything else goes to QuoteDataCenter2. Results are copied and
 * written on ExecutorHolder's background executor, with the write mode chosen by query type. A
 * cache counts as fresh only with a fetch recorded today and at least one stored bar.
 */
package com.nortevio.chart.datacenter;

import android.content.Context;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.QueryType;
import com.nortevio.chart.data.StockChartData;
import com.nortevio.chart.db.KLineManager;
import com.nortevio.chart.util.ExecutorHolder;
import com.nortevio.chart.util.FetchTimeStore;
import com.nortevio.logutil.AppLogger;
import com.google.common.collect.ImmutableMap;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * 基础数据中心
 */

public abstract class QuoteDataCenter extends QuoteDataCenter2 implements QkNotifier {
    /**
     * Quotation codes that subclasses send to getDkLineQuotes and getMkLineQuotes; the day, week
     * and month entries differ from those in QuotationTypeMap.
     */
    protected static final ImmutableMap<LineType2, String> quotationTypeMap = new ImmutableMap.Builder<LineType2, String>()
            .put(LineType2.k5m, "5")
            .put(LineType2.k15m, "15")
            .put(LineType2.k30m, "30")
            .put(LineType2.k60m, "60")
            .put(LineType2.k120m, "120")
            .put(LineType2.k180m, "180")
            .put(LineType2.k240m, "240")
            .put(LineType2.k1d, "1")
            .put(LineType2.k1w, "7")
            .put(LineType2.k1M, "30")
            .build();

    public QuoteDataCenter(String categoryId, LineType2 lineType) {
        super(categoryId, lineType);
    }

    /**
     * Runs on the executor thread. NORMAL replaces the stored series with saveOrUpdate and records
     * the fetch time from data.info when a context is available. FUTURE and HISTORY only add bars,
     * and HISTORY also replaces the stored info. The log lines before and after bracket the write.
     */
    private void updateQuoteDataCache(final String categoryId, final LineType2 lineType, QueryType queryType, StockChartData data) {
        AppLogger.debugIfTagEnabled(logTag, "QuoteDataCenter", String.format("===updateQuoteDataCache before, categoryId:%s, lineType:%s, queryType:%s, size:%d, time:%s",
                categoryId, lineType.value, queryType.value, data.data.size(), DateTime.now().toString()));
        switch (queryType) {
            case NORMAL:
                KLineManager.getInstance().saveOrUpdate(data, categoryId, lineType);
                if (hasContext()) {
                    FetchTimeStore.updateLastFetchTime(contextRef.get(), categoryId, lineType, data.info);
                }
                break;
            case FUTURE:
                KLineManager.getInstance().add(data.data, categoryId, lineType);
                break;
            case HISTORY:
                KLineManager.getInstance().add(data.data, categoryId, lineType);
                KLineManager.getInstance().updateInfo(categoryId, lineType, data.info);
                break;
        }
        AppLogger.debugIfTagEnabled(logTag, "QuoteDataCenter", String.format("===updateQuoteDataCache after, categoryId:%s, lineType:%s, queryType:%s, size:%d, time:%s",
                categoryId, lineType.value, queryType.value, data.data.size(), DateTime.now().toString()));
    }

    private void fetchQkData(Observable<StockChartData> rawQuoteDataObservable,
                             final QueryType queryType, final ResponseListener<StockChartData> responseListener) {
        // With no QkDataCenter for this combination, nothing is fetched and the listener is never
        // called.
        QkDataCenter qkDataCenter = QkDataCenterFactory.get(categoryId, lineType, indexName);
        if (qkDataCenter != null){
            AppLogger.debugIfTagEnabled(logTag, "QuoteDataCenter", String.format("===fetchQkData, categoryId:%s, lineType:%s, indexName:%s",
                    categoryId, lineType.value, indexName));
            // unsubscribeFetch runs before fetchSubscription is overwritten with the subscription
            // the QkDataCenter returns.
            unsubscribeFetch();
            fetchSubscription = qkDataCenter.fetchQkData(rawQuoteDataObservable, queryType, responseListener);
        }
    }

    /**
     * Exact, case-sensitive match against indexName; a null indexName matches none of the three
     * checks.
     */
    private boolean isByIndex(){
        return indexName != null && indexName.equals("BY");
    }

    private boolean isQktIndex(){
        return indexName != null && indexName.equals("QKT");
    }

    private boolean isQkIndex(){
        return indexName != null && indexName.equals("QK");
    }

    @Override
    protected void fetchLatestData(ResponseListener<StockChartData> responseListener) {
        // Latest-data requests always use NORMAL. For QK and QKT the QkDataCenter fetches without
        // a raw quote stream, and its subscription is not kept in fetchSubscription.
        QueryType queryType = QueryType.NORMAL;
        if (isQkIndex() || isQktIndex()) {
            QkDataCenter qkDataCenter = QkDataCenterFactory.get(categoryId, lineType, indexName);
            if (qkDataCenter != null) {
                qkDataCenter.fetchQkData(responseListener, queryType);
            }
        } else if (isByIndex()) {
            QuoteDataFetcher fetcher = QuoteDataFetcherPool.get(categoryId, lineType);
            // BY passes a stream holding a single null StockChartData, so the fetcher's result
            // carries null chart data next to any extra data. The callback is
            // getResponseListener(), not the responseListener argument.
            fetcher.fetch(contextRef.get(), Observable.just((StockChartData) null), queryType, getResponseListener());
        } else {
            super.fetchLatestData(responseListener);
        }
    }

    @Override
    protected void fetchExtraData(ResponseListener<StockChartData> responseListener, Observable<StockChartData> rawQuoteDataObservable, DateTime dateTime, QueryType queryType) {
            AppLogger.debugIfTagEnabled(logTag, "QuoteDataCenter", String.format("===fetch fetchExtraData, categoryId:%s, lineType:%s, index:%s, queryType:%s",
                    categoryId, lineType, indexName, queryType.value));
        // HISTORY with QK or QKT skips the QkDataCenter and, since isByIndex is then false, falls
        // through to QuoteDataCenter2.
        if ((isQkIndex() || isQktIndex()) && queryType != QueryType.HISTORY) {
            fetchQkData(rawQuoteDataObservable, queryType, responseListener);
        } else if (isByIndex()) {
            QuoteDataFetcher fetcher = QuoteDataFetcherPool.get(categoryId, lineType);
            // This is the same pooled fetcher that fetchLatestData uses, so both share its
            // fetching flag and pending subscription.
            fetcher.fetch(contextRef.get(), rawQuoteDataObservable, queryType, getResponseListener());
        } else {
            super.fetchExtraData(responseListener, rawQuoteDataObservable, dateTime, queryType);
        }
    }

    @Override
    protected void onQuoteData(StockChartData data, final String categoryId, final QueryType queryType, final LineType2 lineType) {
        if (data == null || data.data.isEmpty()) {
            return;
        }
        // The background task receives data.copy() rather than data, and the write happens after
        // this method returns.
        final StockChartData dataCopy = data.copy();
        ExecutorHolder.getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                updateQuoteDataCache(categoryId, lineType, queryType, dataCopy);
            }
        });
    }

    @Override
    protected boolean isCacheFresh(Context context, String categoryId, LineType2 lineType) {
        boolean cacheFresh = false;
        // A null context logs an error and counts as stale; otherwise both a fetch recorded today
        // and at least one stored bar are required.
        if (context == null) {
            AppLogger.error(logTag, "activity is null, fuck!");
        } else {
            cacheFresh = FetchTimeStore.hasFetchedToday(context, categoryId, lineType)
                    && KLineManager.getInstance().count(categoryId, lineType) > 0;
        }
        return cacheFresh;
    }

    @Override
    public void fetchQkDataForNotification(DateTime queryTime) {
        // A null indexName skips the factory lookup, and no QkDataCenter means no fetch; results
        // go to getResponseListener().
        QkDataCenter qkDataCenter = indexName == null ? null : QkDataCenterFactory.get(categoryId, lineType, indexName);
        if (qkDataCenter != null){
            qkDataCenter.fetchQkDataForNotification(queryTime, getResponseListener());
        }
    }

}

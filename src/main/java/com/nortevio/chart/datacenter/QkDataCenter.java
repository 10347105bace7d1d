/*
 * Keeps the index data for one category, line type and index name in step with the quote series.
 * fetchQkData() first fills the in-memory provider from the database if it is not loaded yet. It
 * then asks the subclass's requestQkData for records after the provider's latest query time, but
 * only when the newest priced quote is past the provider's next trade date. Each emitted set is
 * copied and written to the database on the shared executor, and the subscriber then merges it
 * into the provider before telling the listener whether rows arrived.
 */
package com.nortevio.chart.datacenter;

import android.util.Log;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.QkDataSet;
import com.nortevio.chart.data.QueryType;
import com.nortevio.chart.data.StockTick;
import com.nortevio.chart.data.StockChartData;
import com.nortevio.chart.dataprovider.DataProviderFactory;
import com.nortevio.chart.dataprovider.QkDataProvider;
import com.nortevio.chart.dataprovider.QkDataProviderFactory;
import com.nortevio.chart.db.QkDataHelperFactory;
import com.nortevio.chart.exception.ChartException;
import com.nortevio.chart.service.QuoteApi;
import com.nortevio.chart.service.QuoteServiceProvider;
import com.nortevio.chart.util.DateFormatUtil;
import com.nortevio.chart.util.ExecutorHolder;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 成交量：数据中心
 */
public abstract class QkDataCenter implements QkNotifier {
    protected String categoryId;
    protected LineType2 lineType;
    protected String indexName;

    /**
     * Set only by fetchQkData(listener, queryType); cancelSubscription unsubscribes it at the
     * start of both listener-taking overloads.
     */
    private Subscription subscription;

    QkDataCenter(String categoryId, LineType2 lineType, String indexName) {
        this.categoryId = categoryId;
        this.lineType = lineType;
        this.indexName = indexName;
    }

    private void cancelSubscription() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * 存入缓存中
     */
    private void storeQkData(QkDataSet qkDataSet) {
        // A null set arrives when fetchQkData() skipped the request and emitted
        // Observable.just(null).
        if (qkDataSet == null) {
            return;
        }
        QkDataProvider dataProvider = QkDataProviderFactory.get(categoryId, lineType, indexName);
        // A set with no rows still carries info, so only the info is updated; a set with rows is
        // added to the provider for the same key triple.
        if (qkDataSet.data.isEmpty()) {
            dataProvider.updateInfo(qkDataSet.info);
        } else {
            dataProvider.add(qkDataSet);
        }
    }

    /**
     * 存入数据库中
     */
    private void saveQkDataAsync(QkDataSet qkDataSet) {
        if (qkDataSet == null) {
            return;
        }
        // The save task gets the result of copy() rather than the emitted set, which the
        // subscriber later passes to storeQkData.
        QkDataSet tmpQkDataSet = qkDataSet.copy();
        ExecutorHolder.getExecutorService().submit(new QkSaveTask(this, tmpQkDataSet));
    }

    /**
     * Called from QkSaveTask on an executor thread; the helper is chosen by indexName and the rows
     * are keyed by categoryId and lineType.
     */
    final void saveToDb(QkDataSet qkDataSet) {
        QkDataHelperFactory.get(indexName).add(qkDataSet, categoryId, lineType);
    }


    /**
     * Subclasses build the request for records after qkQueryTime; fetchQkData() subscribes it on
     * the io scheduler.
     */
    protected abstract Observable<? extends QkDataSet> requestQkData(DateTime qkQueryTime);

    public Observable<? extends QkDataSet> fetchQkData() {
        QkDataProvider qkDataProvider = QkDataProviderFactory.get(categoryId, lineType, indexName);
        // 初始化
        if (!qkDataProvider.isDataInitial()) {
            // The first call loads the stored set synchronously on the caller's thread, so the
            // next trade date and latest query time read below reflect saved rows.
            QkDataSet qkDataSet = QkDataHelperFactory.get(indexName).getQkData(categoryId, lineType);
            qkDataProvider.setQkDataList(qkDataSet);
        }
        StockTick quoteData = DataProviderFactory.getDataProvider(categoryId, lineType).getLastQuoteDataWithQuotePrice();
        DateTime qteDateTime = quoteData == null ? null : quoteData.tradeDate;
        DateTime qteDateTimeNext = qkDataProvider.getTradeDateNext();
        // Skips only when both times are known and the quote's trade date is not after the next
        // trade date. For example, next trade date 10:00 with a quote at 10:00 skips, a quote at
        // 10:01 fetches, and a null on either side fetches.
        boolean canFetchQkData = !(qteDateTimeNext != null && qteDateTime != null && !qteDateTime.isAfter(qteDateTimeNext));
        if (!canFetchQkData) {
            // Emits a single null so a zip with the quote stream still yields a pair; storeQkData
            // ignores it and newData comes out false.
            return Observable.just(null);
        }
        DateTime qkQueryTime = qkDataProvider.getLatestQueryTime();
        Log.d(QkDataCenter.class.getSimpleName(), "===fetchQKData, qkQueryTime:" + qkQueryTime);
        // The save in doOnNext runs on the computation scheduler before the subscriber's onNext
        // stores the set.
        return requestQkData(qkQueryTime)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .doOnNext(new Action1<QkDataSet>() {
                    @Override
                    public void call(QkDataSet qkDataSet) {
                        saveQkDataAsync(qkDataSet);
                    }
                });
    }

    /**
     * Observable.zip pairs items by position, so the first quote item meets the first index
     * result; the set is stored and the quote data goes to the listener with newData true only for
     * a non-empty set. The returned subscription is the caller's to hold.
     */
    public Subscription fetchQkData(Observable<StockChartData> quote, final QueryType queryType, final QuoteDataCenter2.ResponseListener<StockChartData> listener) {
        cancelSubscription();
        return Observable.zip(quote, fetchQkData(), new Func2<StockChartData, QkDataSet, FetchResult>() {
            @Override
            public FetchResult call(StockChartData quoteDataList, QkDataSet qkDataSet) {
                return new FetchResult(quoteDataList, qkDataSet);
            }
        })
                .subscribe(new ApiSubscriber<FetchResult>() {

                    @Override
                    public void onFailed(ApiException e) {
                        if (listener != null) {
                            listener.onError(e, lineType, queryType);
                        }
                    }

                    @Override
                    public void onNext(FetchResult fetchResult) {
                        QkDataSet qkDataList = fetchResult.qkDataList;
                        storeQkData(qkDataList);
                        boolean newData = qkDataList != null && !qkDataList.data.isEmpty();
                        Log.d(QkDataCenter.class.getSimpleName(), "===fetchQkDataSuccess, qkDataSize:" + (newData ? qkDataList.data.size() : 0));
                        if (listener != null) {
                            listener.onSuccess(fetchResult.quoteDataList, categoryId, lineType, queryType, newData);
                        }
                    }
                });
    }

    /**
     * Fetches only index data and reports success with null chart data; newData is true only when
     * a non-null set with rows arrived.
     */
    public void fetchQkData(final QuoteDataCenter2.ResponseListener<StockChartData> listener, final QueryType queryType) {
        cancelSubscription();
        subscription = fetchQkData().subscribe(new ApiSubscriber<QkDataSet>() {

            @Override
            public void onFailed(ApiException e) {
                if (listener != null) {
                    listener.onError(e, lineType, queryType);
                }
            }

            @Override
            public void onNext(QkDataSet qkDataList) {
                storeQkData(qkDataList);
                boolean newData = qkDataList != null && !qkDataList.data.isEmpty();
                if (listener != null) {
                    listener.onSuccess(null, categoryId, lineType, queryType, newData);
                }
            }
        });
    }

    /**
     * The one-argument entry always throws ChartException; use the overload that takes a listener.
     */
    @Override
    public void fetchQkDataForNotification(DateTime qkQueryTime) {
        throw new ChartException("You must call the instance of KlineQuoteDataCenter implementation.");
    }

    /**
     * Triggers a FUTURE fetch through the listener overload; nothing happens while the provider is
     * unloaded, so notifications before the first fetchQkData() call are dropped.
     */
    public void fetchQkDataForNotification(DateTime qkQueryTime, QuoteDataCenter2.ResponseListener<StockChartData> listener) {
        QkDataProvider qkDataProvider = QkDataProviderFactory.get(categoryId, lineType, indexName);
        // fetch qk data
        DateTime maxTradeDate = qkDataProvider.getTradeDateNext();
        // Fetches only when the provider is loaded and its next trade date is null or strictly before
        // qkQueryTime. For example, next 10:00 and query 10:05 fetches, and query 10:00 does not.
        boolean canFetchQkData = qkDataProvider.isDataInitial() && (maxTradeDate == null || (!maxTradeDate.isEqual(qkQueryTime) && !maxTradeDate.isAfter(qkQueryTime)));
        if (canFetchQkData) {
            fetchQkData(listener, QueryType.FUTURE);
        }
    }

    /**
     * Formats the query time with DateFormatUtil's yyyyMMddHHmmss formatter for the request.
     */
    public String formatQkQueryTime(DateTime mQkQueryTime) {
        return DateFormatUtil.format_yyyyMMddHHmmss(mQkQueryTime);
    }

    public QuoteApi getQuoteService() {
        return QuoteServiceProvider.getQuoteService();
    }

    /**
     * One zipped pair; qkDataList is null when the index request was skipped.
     */
    public static class FetchResult {
        public StockChartData quoteDataList;
        public QkDataSet qkDataList;

        public FetchResult(StockChartData quoteDataList, QkDataSet qkDataList) {
            this.quoteDataList = quoteDataList;
            this.qkDataList = qkDataList;
        }
    }
}

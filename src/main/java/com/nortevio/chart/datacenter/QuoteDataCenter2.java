/*
 * Fetches chart quote data for one category and line type and keeps it refreshed by polling.
 * fetchNormal queues QuoteFetchTask on the shared executor. Its fetchNormalOnce either serves rows
 * loaded from KLineManager or sends a NORMAL request; after a success reaches a listener, it
 * starts a 30 second timer whose fetchFuture asks for FUTURE rows after the provider's last time.
 * A second timer, started by startQuotePriceSchedule, refreshes prices. Subclasses supply the
 * request, onQuoteData and the freshness test, and may widen fetchLatestData and fetchExtraData
 * with index requests.
 */
package com.nortevio.chart.datacenter;

import android.content.Context;

import com.nortevio.chart.FetchGuard;
import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.QueryType;
import com.nortevio.chart.data.StockChartData;
import com.nortevio.chart.dataprovider.DataProviderFactory;
import com.nortevio.chart.dataprovider.QuoteDataProvider;
import com.nortevio.chart.db.KLineManager;
import com.nortevio.chart.service.QuoteApi;
import com.nortevio.chart.service.QuoteServiceProvider;
import com.nortevio.chart.util.ExecutorHolder;
import com.nortevio.chart.util.FetchTimeStore;
import com.nortevio.logutil.AppLogger;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReentrantLock;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public abstract class QuoteDataCenter2 {
    /**
     * Class name plus identity hash in hex, so log lines from centers of the same subclass can be
     * told apart.
     */
    protected final String logTag = this.getClass().getSimpleName() + Integer.toHexString(this.hashCode());
    /**
     * Period of the price timer only; the polling timer in startSchedule uses its own literal 30
     * seconds.
     */
    protected int fetchIntervalMs = 30 * 1000;
    protected String categoryId;
    protected LineType2 lineType;
    protected WeakReference<Context> contextRef;

    /**
     * Time of the last accepted startSchedule call; it is read and written under lock to drop
     * restarts within 100 ms.
     */
    DateTime lastScheduleTime;
    protected String indexName;

    private WeakReference<ResponseListener> responseListenerRef;
    /**
     * Static, so every center shares it: fetchNormal on any center cancels a normal fetch still
     * pending from another.
     */
    private static Future fetchExecutor;
    /**
     * At most one series request per center, because subscribeAndNotify unsubscribes the previous
     * one before storing the next.
     */
    protected Subscription fetchSubscription;
    private Subscription quotePriceSubscription;
    /**
     * Guards lastScheduleTime and scheduleTimer in startSchedule and cancelScheduleAndRequest.
     */
    ReentrantLock lock = new ReentrantLock();

    /**
     * 主要由 轮询请求行情
     */
    private Timer scheduleTimer;

    /**
     * Runs fetchQuotePrice every fetchIntervalMs. Each startQuotePriceSchedule makes a new Timer,
     * because a cancelled Timer cannot take new tasks.
     */
    private Timer quotePriceTimer;

    public QuoteDataCenter2(String categoryId, LineType2 lineType) {
        this.categoryId = categoryId;
        this.lineType = lineType;
    }

    private void startSchedule() {
        final DateTime now = DateTime.now();
        AppLogger.debugIfSwitchOn(logTag, String.format("===schedule0, categoryId:%s, lineType:%s, time:%3$s", categoryId, lineType.value, now.toString()));
        lock.lock();
        try {
            if (lastScheduleTime != null) {
                // Drops a restart within 100 ms of the last one. Example: last at 10:00:00.000 and
                // now 10:00:00.050 gives 10:00:00.100, which is after now, so it returns; at
                // exactly 10:00:00.100 it is not after now, and the timer restarts.
                if (lastScheduleTime.plusMillis(100).isAfter(now)) {
                    return;
                }
            }
            lastScheduleTime = now;

            // The old timer is cancelled first, so one polling timer runs per center; with delay 0
            // the first fetchFuture runs at once on the timer thread.
            cancelSchedule();
            scheduleTimer = new Timer();
            scheduleTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    fetchFuture();
                }
            }, 0, 30 * 1000);
        } finally {
            lock.unlock();
        }
    }

    private void fetchFuture() {
        if (!hasContext()) {
            return;
        }

        // Until today's fetch has happened and the provider is loaded, each tick returns without a
        // request.
        if (!isDataInitialized(contextRef.get(), categoryId, lineType)) {
            AppLogger.debugIfTagEnabled(logTag, "QuoteDataCenter", String.format("===fetchFuture data not initial, categoryId:%1$s, lineType:%2$s, time:%3$s", categoryId, lineType.value, DateTime.now().toString()));
            return;
        }

        AppLogger.debugIfTagEnabled(logTag, "QuoteDataCenter", String.format("===fetchFuture, categoryId:%1$s, lineType:%2$s, time:%3$s", categoryId, lineType.value, DateTime.now().toString()));

        QuoteDataProvider dataProvider = DataProviderFactory.getDataProvider(categoryId, lineType);
        // FUTURE requests continue from the newest held row's time, so each tick asks only for
        // later rows.
        DateTime lastDateTime = dataProvider.getLastDateTime();
        fetchAndNotify(getResponseListener(), QueryType.FUTURE, lastDateTime);
    }

    /**
     * Only weekly and monthly lines ask the provider; every other line type allows history.
     */
    private boolean canFetchHistoryLine() {
        if (lineType != LineType2.k1w && lineType != LineType2.k1M) {
            return true;
        }
        QuoteDataProvider dataProvider = DataProviderFactory.getDataProvider(this.categoryId, this.lineType);
        return dataProvider.canFetchHistory();
    }

    /**
     * 轮询请求行情的价格
     */
    private void fetchQuotePrice() {
        if (!hasContext()) {
            return;
        }
        AppLogger.debugIfTagEnabled(logTag, "QuoteDataCenter", String.format("===intervalFetchForQuotePrice, categoryId:%1$s, lineType:%2$s, time:%3$s", categoryId, lineType.value, DateTime.now().toString()));

        // 1 get the fetch time
        DateTime queryTime;
        QueryType queryType;
        QuoteDataProvider dataProvider = DataProviderFactory.getDataProvider(categoryId, lineType);
        // When today's data is not in place, the provider is cleared and NORMAL is used; otherwise
        // the provider is filled from KLineManager if empty and FUTURE is used. queryTime is read
        // afterwards, so it reflects the cleared or loaded provider.
        if (!isDataInitialized(contextRef.get(), categoryId, lineType)) {
            queryType = QueryType.NORMAL;
            dataProvider.clearData();
        } else {
            queryType = QueryType.FUTURE;
            if (!dataProvider.isDataInitial()) {
                dataProvider.setDataList(KLineManager.getInstance().getKlineData(categoryId, lineType));
            }
        }
        queryTime = dataProvider.getLastDateTime();

        // 2 fetching
        unsubscribeQuotePrice();
        final QueryType finalQueryType = queryType;
        // The previous price request is unsubscribed first, so only one runs at a time.
        // onQuoteData runs in doOnNext before onNext reports, and this path always passes newData
        // false.
        quotePriceSubscription = fetchQuoteObservable(queryType, queryTime).doOnNext(new Action1<StockChartData>() {
            @Override
            public void call(StockChartData stockChartData) {
                onQuoteData(stockChartData, categoryId, finalQueryType, lineType);
            }
        }).subscribe(new ApiSubscriber<StockChartData>() {
            @Override
            public void onFailed(ApiException e) {
                AppLogger.errorWithTag(logTag, "scheduleForQuotePrice error with categoryId:" + categoryId + ", lineType:" + lineType.value, e);
            }

            @Override
            public void onNext(StockChartData stockChartData) {
                AppLogger.debugIfTagEnabled(logTag, "QuoteDataCenter", String.format("===intervalFetchForQuotePrice success, categoryId:%1$s, lineType:%2$s, time:%3$s", categoryId, lineType.value, DateTime.now().toString()));
                if (getResponseListener() != null) {
                    getResponseListener().onSuccess(stockChartData, categoryId, lineType, finalQueryType, false);
                }
            }
        });
    }

    private void unsubscribeQuotePrice() {
        if (quotePriceSubscription != null) {
            quotePriceSubscription.unsubscribe();
        }
    }

    /**
     * Called only with lock held; cancel stops further ticks and purge removes the cancelled tasks
     * from the timer's queue.
     */
    private void cancelSchedule() {
        if (scheduleTimer != null) {
            AppLogger.debugIfSwitchOn(logTag, String.format("===cancelSchedule, categoryId:%s, lineType:%s", categoryId, lineType.value));
            scheduleTimer.cancel();
            scheduleTimer.purge();
        }
    }

    /**
     * Runs on an executor thread from QuoteFetchTask. A fresh cache loads the provider from
     * KLineManager when empty and reports success with null data; otherwise fetchLatestData
     * requests the series. In both branches polling starts only once success reaches a live
     * listener. A null contextRef throws inside the try and is reported as a NORMAL error.
     */
    final void fetchNormalOnce() {
        AppLogger.debugIfTagEnabled(logTag, "QuoteDataCenter", String.format("===fetchNormal, categoryId:%1$s, lineType:%2$s, time:%3$s", categoryId, lineType.value, DateTime.now().toString()));

        try {
            if (isCacheFresh(contextRef.get(), categoryId, lineType)) {
                QuoteDataProvider dataProvider = DataProviderFactory.getDataProvider(categoryId, lineType);
                if (!dataProvider.isDataInitial()) {
                    dataProvider.setDataList(KLineManager.getInstance().getKlineData(categoryId, lineType));
                }
                fireNormalSuccess(new ResponseListener<StockChartData>() {
                    @Override
                    public void onError(Throwable e, LineType2 lineType, QueryType queryType) {
                        if (getResponseListener() != null) {
                            getResponseListener().onError(e, lineType, queryType);
                        }
                    }

                    @Override
                    public void onSuccess(StockChartData data, String categoryId, LineType2 lineType, QueryType queryType, boolean newData) {
                        if (getResponseListener() != null) {
                            getResponseListener().onSuccess(data, categoryId, lineType, queryType, newData);
                            startSchedule();
                        }
                    }
                });
            } else {
                fetchLatestData(new ResponseListener<StockChartData>() {
                    @Override
                    public void onError(Throwable e, LineType2 lineType, QueryType queryType) {
                        if (getResponseListener() != null) {
                            getResponseListener().onError(e, lineType, queryType);
                        }
                    }

                    @Override
                    public void onSuccess(StockChartData data, String categoryId, LineType2 lineType, QueryType queryType, boolean newData) {
                        if (getResponseListener() != null) {
                            getResponseListener().onSuccess(data, categoryId, lineType, queryType, newData);
                            startSchedule();
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.errorWithTag(logTag, "===fetchNormal error ", e);
            ResponseListener listener = getResponseListener();
            if (listener != null) {
                listener.onError(e, lineType, QueryType.NORMAL);
            }
        }
    }

    /**
     * Null when no listener was set, after removeResponseListener, or once the weakly held
     * listener is collected.
     */
    protected ResponseListener getResponseListener() {
        if (responseListenerRef == null) {
            return null;
        }
        return responseListenerRef.get();
    }

    /**
     * fetchLatestData passes a null time, fetchFuture and fetchQuotePrice pass the provider's last
     * time, and fetchHistory passes its first time.
     */
    protected abstract Observable<StockChartData> fetchQuoteObservable(QueryType queryType, DateTime time);


    /**
     * Reports a NORMAL success with null data and newData false.
     */
    protected void fireNormalSuccess(ResponseListener<StockChartData> listener) {
        AppLogger.debugIfTagEnabled(logTag, "QuoteDataCenter", "===fetch normal fire onSuccess, time:" + DateTime.now().toString());
        if (listener != null) {
            listener.onSuccess(null, categoryId, lineType, QueryType.NORMAL, false);
        }
    }

    /**
     * onQuoteData handles each result in doOnNext before the listener sees it; fetchExtraData then
     * chooses what to combine and subscribes.
     */
    protected void fetchAndNotify(final ResponseListener<StockChartData> listener, final QueryType queryType, final DateTime time) {
        Observable<StockChartData> observable = fetchQuoteObservable(queryType, time).doOnNext(new Action1<StockChartData>() {
            @Override
            public void call(StockChartData stockChartData) {
                onQuoteData(stockChartData, categoryId, queryType, lineType);
            }
        });

        fetchExtraData(listener, observable, time, queryType);
    }

    /**
     * The NORMAL fetch; centers with index data (QK, QKT, BY) route it to their own fetchers.
     */
    protected void fetchLatestData(ResponseListener<StockChartData> responseListener) {
        fetchAndNotify(responseListener, QueryType.NORMAL, null);
    }

    /**
     * Subscribes a series request; centers with index data add their index requests to it.
     */
    protected void fetchExtraData(ResponseListener<StockChartData> responseListener, Observable<StockChartData> rawQuoteDataObservable, DateTime dateTime, QueryType queryType) {
        subscribeAndNotify(responseListener, rawQuoteDataObservable, dateTime, queryType);
    }

    /**
     * newData is always false here; an error or a result goes to the listener only if one was
     * passed.
     */
    protected void subscribeAndNotify(final ResponseListener<StockChartData> listener, Observable<StockChartData> observable, DateTime time, final QueryType queryType) {
        unsubscribeFetch();
        fetchSubscription = observable.subscribe(new ApiSubscriber<StockChartData>() {

            @Override
            public void onFailed(ApiException e) {
                if (listener != null) {
                    listener.onError(e, lineType, queryType);
                }
            }

            @Override
            public void onNext(StockChartData quoteModels) {
                AppLogger.debugIfTagEnabled(logTag, "QuoteDataCenter",
                        String.format("===fetchDataSuccess, lineType:%s, queryType:%s, time:%s",
                                lineType.value, queryType.value, DateTime.now().toString()));
                if (listener != null) {
                    listener.onSuccess(quoteModels, categoryId, lineType, queryType, false);
                }
            }
        });
    }

    /**
     * Called in doOnNext for every series or price result, on the thread the observable emits on,
     * before the listener is told.
     */
    protected abstract void onQuoteData(StockChartData stockChartData, String categoryId, QueryType queryType, LineType2 lineType);


    /**
     * Decides in fetchNormalOnce whether to serve stored rows instead of sending a request.
     */
    protected abstract boolean isCacheFresh(Context context, String categoryId, LineType2 lineType);

    protected boolean hasContext() {
        boolean hasContext = contextRef != null && contextRef.get() != null;
        if (!hasContext) {
            AppLogger.error(logTag, "===context is null===");
        }
        return hasContext;
    }

    /**
     * True only when FetchTimeStore records a fetch today for this key and the provider is loaded;
     * a null context logs and counts as not initialized.
     */
    protected boolean isDataInitialized(Context context, String categoryId, LineType2 lineType) {
        boolean isInitial = false;
        if (context == null) {
            AppLogger.error(logTag, "activity is null, fuck!");
        } else {
            isInitial = FetchTimeStore.hasFetchedToday(context, categoryId, lineType) && DataProviderFactory.getDataProvider(categoryId, lineType).isDataInitial();
        }
        return isInitial;
    }

    protected void unsubscribeFetch() {
        if (fetchSubscription != null) {
            fetchSubscription.unsubscribe();
        }
    }

    /**
     * Needs a live context, initialized data, a line type that allows history and an open
     * FetchGuard, which fetchHistory closes.
     */
    public boolean canFetchHistory() {
        if (!hasContext()) {
            return false;
        }

        boolean isDataInitial = isDataInitialized(contextRef.get(), categoryId, lineType);

        return isDataInitial && canFetchHistoryLine() && FetchGuard.getInstance().isCanFetch();
    }

    /**
     * K线行情定时功能
     */
    public void startQuotePriceSchedule() {
        cancelQuotePriceSchedule();
        quotePriceTimer = new Timer();
        quotePriceTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                fetchQuotePrice();
            }
        }, 0, fetchIntervalMs);
    }

    public void cancelQuotePriceSchedule() {
        AppLogger.debugIfTagEnabled(logTag, "QuoteDataCenter", String.format("===cancelQuotePriceSchedule, categoryId:%s, lineType:%s", categoryId, lineType.value));
        if (quotePriceTimer != null) {
            quotePriceTimer.cancel();
            quotePriceTimer.purge();
        }
        unsubscribeQuotePrice();
    }

    public void cancelScheduleAndRequest() {
        lock.lock();
        try {
            cancelSchedule();
        } finally {
            lock.unlock();
        }
        unsubscribeFetch();
    }

    public void fetchHistory() {
        AppLogger.debugIfTagEnabled(logTag, "QuoteDataCenter", String.format("===fetchHistory, categoryId:%1$s, lineType:%2$s, time:%3$s", categoryId, lineType.value, DateTime.now().toString()));
        // Closes the shared guard before requesting, so canFetchHistory on any center stays false
        // until setCanFetch(true) is called again.
        FetchGuard.getInstance().setCanFetch(false);

        QuoteDataProvider dataProvider = DataProviderFactory.getDataProvider(categoryId, lineType);
        DateTime firstDateTime = dataProvider.getFirstDateTime();
        fetchAndNotify(getResponseListener(), QueryType.HISTORY, firstDateTime);
    }

    public void fetchNormal() {
        if (!hasContext()) {
            return;
        }
        if (fetchExecutor != null) {
            if (!fetchExecutor.isCancelled()) {
                // cancel(true) interrupts the task if it is running; a Future that has already
                // finished is not affected.
                fetchExecutor.cancel(true);
            }
        }

        // The 10 is only the value the Future's get() returns; it neither delays nor prioritises
        // the task.
        fetchExecutor = ExecutorHolder.getExecutorService().submit(new QuoteFetchTask(this), 10);
    }

    /**
     * Stops both timers and any requests in flight when the center is garbage collected.
     */
    @Override
    protected void finalize() throws Throwable {
        cancelScheduleAndRequest();
        cancelQuotePriceSchedule();
        super.finalize();
    }

    public QuoteApi getQuoteService() {
        return QuoteServiceProvider.getQuoteService();
    }

    public void removeResponseListener() {
        responseListenerRef = null;
    }

    /**
     * Held weakly; once the context is collected, hasContext is false and fetchNormal, fetchFuture
     * and fetchQuotePrice return early.
     */
    public QuoteDataCenter2 withContext(Context context) {
        this.contextRef = new WeakReference<>(context);
        return this;
    }

    public QuoteDataCenter2 withIndexName(String indexName) {
        this.indexName = indexName;
        return this;
    }

    /**
     * Also weak: a listener referenced only from here can be collected, after which results are
     * dropped and polling does not restart.
     */
    public QuoteDataCenter2 withResponseListener(ResponseListener listener) {
        this.responseListenerRef = new WeakReference<>(listener);
        return this;
    }

    /**
     * hasNewData is false from every path in this class; QkDataCenter sets it when a non-empty
     * index set arrives.
     */
    public interface ResponseListener<T> {
        void onSuccess(StockChartData data, String categoryId, LineType2 lineType, QueryType queryType, boolean hasNewData);

        void onError(Throwable e, LineType2 lineType, QueryType queryType);
    }
}

/*
 * Combines a chart-data stream with BoYi extra data for one category and line type. fetch checks
 * the local BoYi cache, using the expiry timestamp plus stored rows or an initialized
 * ChartDataHolder, and then either reloads the holder from ByDbManager or wipes both.
 * fetchFromNetwork then compares the holder's edge time with the latest priced tick to decide
 * whether extra data must be requested. Extra data is saved to the database in the background and
 * added to the holder, and the listener gets only the chart data plus a changed flag.
 */
package com.nortevio.chart.datacenter;

import android.content.Context;

import com.nortevio.chart.data.BoYiQuotes;
import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.QueryType;
import com.nortevio.chart.data.StockChartData;
import com.nortevio.chart.data.StockTick;
import com.nortevio.chart.dataprovider.ChartDataHolder;
import com.nortevio.chart.dataprovider.ChartDataHolderCache;
import com.nortevio.chart.dataprovider.DataProviderFactory;
import com.nortevio.chart.db.ByDbManager;
import com.nortevio.chart.service.QuoteApi;
import com.nortevio.chart.service.QuoteServiceProvider;
import com.nortevio.chart.util.DateFormatUtil;
import com.nortevio.chart.util.ExecutorHolder;
import com.nortevio.chart.util.FetchTimeStore;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;

import org.joda.time.DateTime;

import rx.functions.Action1;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 用于获取数据的实体类
 * 1. 判断缓存是否可用, 算法逻辑{@link #isCacheValid}
 * 2. 判断是否需要拉取额外数据, 详见{@link #fetchFromNetwork}
 * 3. 拉取数据, 并保存增量到数据库更新fetchTimestamp
 * 4. 更新当前最新的增量到缓存(ChartDataHolder)里
 * 5. 回调给界面
 */
public class QuoteDataFetcher {
    /**
     * Set by fetch for NORMAL only and cleared on each delivered result or error; while it is
     * true, non-NORMAL requests that need extra data are dropped without any callback.
     */
    protected boolean fetching;
    /**
     * Holds only the zipped extra-data fetch; the path without extra data is not stored here.
     */
    protected rx.Subscription subscription;
    protected String categoryId;
    protected LineType2 lineType;


    public QuoteDataFetcher(String categoryId, LineType2 lineType) {
        this.categoryId = categoryId;
        this.lineType = lineType;
    }

    private void cancelPendingFetch() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * 保存额外的数据到数据库里(增量)
     *
     * @param extraData 额外的数据
     */
    private void saveExtra(Context context, BoYiQuotes extraData) {
        // Stamps this fetcher's categoryId and lineType.value into the info before saving; the
        // same object continues into the zip and then the holder.
        extraData.info.categoryId = categoryId;
        extraData.info.lineType = lineType.value;
        scheduleCacheSave(context, extraData, this.categoryId, this.lineType);
    }

    private void scheduleCacheSave(Context context, BoYiQuotes extraData, String categoryId, LineType2 lineType) {
        // The fetch timestamp is written right away on the calling thread, while the database
        // write of a copy runs later on the executor.
        FetchTimeStore.setBoYiFetchTimestamp(context, categoryId, lineType);
        final BoYiQuotes copied = extraData.copy();
        ExecutorHolder.getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                saveExtraToDb(copied);
            }
        });
    }

    private void fetchFromNetwork(Context context, Observable<StockChartData> quoteDataObservable, final QueryType queryType,
                                  final QuoteDataCenter2.ResponseListener<StockChartData> responseListener) {
        DateTime lastRequestTime = null;
        DateTime endTime = null;
        boolean needFetchExtra = false;
        ChartDataHolder chartDataProvider = ChartDataHolderCache.get(categoryId, lineType);
        if (queryType == QueryType.HISTORY) {  //如果是拉取历史的, 要取第一个点的数据
            lastRequestTime = chartDataProvider.getFirstDateTime();
        } else {
            lastRequestTime = chartDataProvider.getLastDateTime();  //否则, 就取最后一个点的数据
        }
        // endTime is the trade date of the latest priced tick from this line type's provider;
        // without one it stays null.
        StockTick lastQuoteData = DataProviderFactory.getDataProvider(categoryId, lineType).getLastQuoteDataWithQuotePrice();
        if (lastQuoteData != null) {
            endTime = lastQuoteData.tradeDate;
        }

        // Extra data is needed when either time is missing, when the cache lags the latest tick,
        // or when the query is HISTORY. Example: the cache ends at 10:00 and the latest tick is at
        // 10:05, so it fetches; with both at 10:05, no extra request is made.
        if (lastRequestTime == null || endTime == null || lastRequestTime.isBefore(endTime) || queryType == QueryType.HISTORY) {
            needFetchExtra = true;
        }
        if (!needFetchExtra) {
            //requestTime不早于endTime, 就不需要拉取额外的数据.
            quoteDataObservable.subscribe(new ApiSubscriber<StockChartData>() {
                @Override
                public void onFailed(ApiException ex) {
                    handleFetchError(ex, responseListener, queryType);
                }

                @Override
                public void onNext(StockChartData result) {
                    // With no extra request, extraData is null, so handleFetchResult caches
                    // nothing and reports isLineChanged as false.
                    handleFetchResult(new FetchResult<BoYiQuotes>(result, null), queryType, responseListener);
                }

            });
        } else {
            // Nothing is subscribed in this branch, so the listener hears nothing for the dropped
            // request.
            if (queryType != QueryType.NORMAL && fetching) {
                //如果正在复合refresh拉取数据, 就直接忽略
            } else {
                //换成Boyi数据
                QuoteApi quotesApi = QuoteServiceProvider.getQuoteService();
                // Any earlier zipped fetch is cancelled before a new one is stored in
                // subscription.
                cancelPendingFetch();
                // NORMAL with a cached point becomes FUTURE, so only points after lastRequestTime
                // are requested; with an empty holder lastRequestTime is null and the query stays
                // NORMAL.
                final QueryType actualQueryType = queryType == QueryType.NORMAL && lastRequestTime != null ? QueryType.FUTURE : queryType;
                // saveExtra runs in doOnNext on the BoYi response before zip pairs it with the
                // chart data; zip emits once both streams have produced a value.
                subscription = quoteDataObservable.zipWith(quotesApi.getBoYiData(categoryId, QuotationTypeMap.LINE_TYPE_TO_QUOTATION_TYPE.get(lineType), formatQueryTime(lastRequestTime), actualQueryType.value)
                        .doOnNext(new Action1<BoYiQuotes>() {
                            @Override
                            public void call(BoYiQuotes boYiQuotes) {
                                saveExtra(context, boYiQuotes);
                            }
                        })
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()), new rx.functions.Func2<StockChartData, BoYiQuotes, FetchResult<BoYiQuotes>>() {
                    @Override
                    public FetchResult<BoYiQuotes> call(StockChartData quoteData, BoYiQuotes boYiQuotes) {
                        return new FetchResult(quoteData, boYiQuotes);
                    }
                }).subscribe(new ApiSubscriber<FetchResult<BoYiQuotes>>(){

                    @Override
                    public void onFailed(ApiException e) {
                        handleFetchError(e, responseListener, queryType);
                    }
                    @Override
                    public void onNext(FetchResult<BoYiQuotes> result) {
                        handleFetchResult(result, queryType, responseListener);
                    }
                });
            }

        }
    }

    private void handleFetchResult(FetchResult<BoYiQuotes> result, QueryType queryType, QuoteDataCenter2.ResponseListener<StockChartData> responseListener) {
        // Clearing fetching first lets later non-NORMAL fetches through again.
        fetching = false;
        boolean isLineChanged = false;
        BoYiQuotes boYiQuotes = result.extraData;
        cacheExtraData(boYiQuotes, queryType);
        // isLineChanged is true only when extra data came back non-empty; the extra points reach
        // the UI through ChartDataHolder, not through the listener.
        if (boYiQuotes != null && !boYiQuotes.data.isEmpty()) {
            isLineChanged = true;
        }

        if (responseListener != null) {
            responseListener.onSuccess(result.quoteDataList, categoryId, lineType, queryType, isLineChanged);
        }
    }

    private void cacheExtraData(BoYiQuotes boYiQuotes, QueryType queryType) {
        if (boYiQuotes == null || boYiQuotes.data.isEmpty()) {
            return;
        }
        ChartDataHolder chartDataProvider = ChartDataHolderCache.get(categoryId, lineType);
        // HISTORY requests start from the first cached point, so their results are prepended;
        // other query types start from the last point and are appended.
        if (queryType == QueryType.HISTORY) {
            chartDataProvider.preAppend(boYiQuotes);
        } else {
            chartDataProvider.append(boYiQuotes);
        }
    }

    private void handleFetchError(Throwable ex, QuoteDataCenter2.ResponseListener<StockChartData> responseListener, QueryType queryType) {
        // Same flag reset as on success, so a failed NORMAL fetch does not leave later requests
        // blocked.
        fetching = false;
        if (responseListener != null) {
            responseListener.onError(ex, lineType, queryType);
        }
    }

    /**
     * Both branches reject an expired BoYi timestamp. NORMAL then needs stored rows in
     * ByDbManager, while other query types need an initialized in-memory holder instead.
     */
    private boolean isCacheValid(Context context, String categoryId, LineType2 lineType, QueryType queryType) {
        if (queryType == QueryType.NORMAL) {
            boolean expired = FetchTimeStore.isBoYiDataExpired(context, categoryId, lineType);
            if (expired) {
                return false;
            }
            return ByDbManager.getInstance().count(categoryId, lineType) > 0;
        }
        boolean expired = FetchTimeStore.isBoYiDataExpired(context, categoryId, lineType);
        if (expired) {
            return false;
        }
        ChartDataHolder dataHolder = ChartDataHolderCache.get(categoryId, lineType);
        if (!dataHolder.isDataInitial()) {
            return false;
        }
        return true;
    }

    static void saveExtraToDb(BoYiQuotes quotes) {
        ByDbManager.getInstance().add(quotes);
    }

    public void fetch(Context context, Observable<StockChartData> quoteDataObservable, QueryType queryType, QuoteDataCenter2.ResponseListener<StockChartData> responseListener) {
        if (queryType == QueryType.NORMAL) {
            // fetching is raised before the cache check, so non-NORMAL requests that need extra
            // data are dropped for the whole NORMAL round trip.
            fetching = true;
        }
        boolean cacheValid = isCacheValid(context, categoryId, lineType, queryType);
        if (cacheValid) {
            ChartDataHolder chartDataProvider = ChartDataHolderCache.get(categoryId, lineType);
            // A valid cache with an uninitialized holder is filled from the database; an
            // initialized holder is left as is.
            if (!chartDataProvider.isDataInitial()) {
                chartDataProvider.setDataList(ByDbManager.getInstance().getDataList(categoryId, lineType));
            }
        } else {
            // An invalid cache wipes both stores, so fetchFromNetwork finds no cached time and
            // requests extra data in full.
            ByDbManager.getInstance().delete(categoryId, lineType.value);
            ChartDataHolder chartDataProvider = ChartDataHolderCache.get(categoryId, lineType);
            chartDataProvider.clearData();
        }
        fetchFromNetwork(context, quoteDataObservable, queryType, responseListener);
    }

    public String formatQueryTime(DateTime queryTime) {
        return DateFormatUtil.format_yyyyMMddHHmmss(queryTime);
    }
}

package com.nortevio.chart;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.QueryType;
import com.nortevio.chart.data.StockChartData;
import com.nortevio.chart.data.StockTick;
import com.nortevio.chart.data.TimeAxis;
import com.nortevio.chart.datacenter.QuoteDataCenter2;
import com.nortevio.chart.datacenter.QuoteDataCenterFactory;
import com.nortevio.chart.dataprovider.DataProviderFactory;
import com.nortevio.chart.dataprovider.QuoteDataProvider;
import com.nortevio.chart.util.ChartDataBuilder;
import com.nortevio.retrofitadapter.exception.ApiException;

import java.io.IOException;

import org.joda.time.Hours;

/**
 * Base of the chart fragments: the shown category (symbol), its trading hours (bondCategory) and
 * line type, the data center that loads the series, and the load callbacks.
 * <p>
 * start() begins once the view exists: the time axis is built, onInitialized and onChartStarted
 * run, and the series is fetched unless one of them already loaded it. Answers of the data
 * center are put into the line type's data provider (NORMAL replaces, FUTURE appends, HISTORY
 * prepends) and then reported on the main thread: onDataLoaded, onDataRefreshed and
 * onLoadSuccess, or onLoadFailed and onLoadError.
 */
public abstract class BaseChartFragment extends Fragment implements QuoteDataCenter2.ResponseListener {
    protected final String logTag = getClass().getSimpleName();

    protected String symbol;
    protected String categoryId;
    protected String bondCategory;
    protected LineType2 lineType = LineType2.avg;
    protected int decimalDigits = 2;

    protected QuoteDataCenter2 dataCenter;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final Handler handler = mainHandler;
    protected ProgressBar progressBar;

    private TimeAxis timerAxis;
    private boolean stop = true;
    private boolean viewCreated;
    private boolean fetchRequested;

    /**
     * Time of a point on the chart's x axis.
     */
    static Long parseTime(StockTick data) {
        return data.updateTime.getMillis();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        if (!stop) {
            initChart();
        }
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        this.symbol = categoryId;
    }

    public void setBondCategory(String bondCategory) {
        this.bondCategory = bondCategory;
    }

    /**
     * An unknown value leaves the line type as it is.
     */
    public void setLineType(String lineType) {
        LineType2 type = LineType2.getByValue(lineType);
        if (type != null) {
            this.lineType = type;
        }
    }

    public void setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    public void setIsStop(boolean isStop) {
        this.stop = isStop;
    }

    public boolean isStop() {
        return stop;
    }

    /**
     * Attached, with a view, and not stopped.
     */
    public boolean isActive() {
        return !stop && isAdded() && getActivity() != null && getView() != null;
    }

    public void start(String categoryId, String bondCategory, int decimalDigits) {
        setCategoryId(categoryId);
        setBondCategory(bondCategory);
        setDecimalDigits(decimalDigits);
        start();
    }

    public void start() {
        stop = false;
        if (viewCreated && symbol != null) {
            initChart();
        }
    }

    /**
     * Shows another category: stops the current one and starts the new one.
     */
    public void update(String categoryId, String bondCategory, int decimalDigits) {
        stop();
        start(categoryId, bondCategory, decimalDigits);
    }

    public void stop() {
        stop = true;
        if (dataCenter != null) {
            dataCenter.cancelScheduleAndRequest();
            dataCenter.removeResponseListener();
        }
        hideProgress();
    }

    private void initChart() {
        fetchRequested = false;
        onRefreshTimerAxis();
        prepareFetch();
        onInitialized();
        onChartStarted();
        if (!fetchRequested) {
            fetchData();
        }
    }

    /**
     * The chart's time axis, built from the category's trading hours; a whole day from 06:00 (as
     * the night-session categories count their day) when they are unknown.
     */
    public TimeAxis getTimerAxis() {
        if (timerAxis == null) {
            updateTimerAxis();
        }
        return timerAxis;
    }

    protected void updateTimerAxis() {
        TimeAxis axis = TimeAxis.buildFromBondCategory(bondCategory, false);
        if (axis == null) {
            axis = TimeAxis.buildFromBondCategory("360-1440;0-360", false);
        }
        timerAxis = axis;
        // The time-share axis labels the session about every quarter of its span.
        int hours = Hours.hoursBetween(axis.getOpenTime(), axis.getEndTime()).getHours();
        ChartDataBuilder.setTimeAxisHoursPerStep(Math.max(1, (hours + 3) / 4));
    }

    protected void onRefreshTimerAxis() {
        updateTimerAxis();
    }

    /**
     * Points the data center of the current category and line type at this fragment.
     */
    protected void prepareFetch() {
        if (dataCenter != null) {
            dataCenter.cancelScheduleAndRequest();
            dataCenter.removeResponseListener();
        }
        dataCenter = createQuoteRequest(symbol, lineType);
    }

    protected QuoteDataCenter2 createQuoteRequest(String symbol, LineType2 lineType) {
        return QuoteDataCenterFactory.getDataCenter(symbol, lineType)
                .withContext(getActivity().getApplicationContext())
                .withResponseListener(this);
    }

    protected void fetchData() {
        if (dataCenter == null) {
            return;
        }
        fetchRequested = true;
        showProgress();
        dataCenter.fetchNormal();
    }

    protected void loadData() {
        onLoadStart();
        fetchData();
    }

    protected void reload() {
        loadData();
    }

    protected void showProgress() {
        final ProgressBar bar = progressBar;
        if (bar != null) {
            mainHandler.post(() -> bar.setVisibility(View.VISIBLE));
        }
    }

    protected void hideProgress() {
        final ProgressBar bar = progressBar;
        if (bar != null) {
            mainHandler.post(() -> bar.setVisibility(View.GONE));
        }
    }

    protected boolean isNetworkError(Throwable throwable) {
        if (throwable instanceof ApiException) {
            return ((ApiException) throwable).getKind() == ApiException.ErrorKind.NETWORK;
        }
        return throwable instanceof IOException;
    }

    @Override
    public void onSuccess(StockChartData data, String categoryId, LineType2 lineType, QueryType queryType, boolean hasNewData) {
        dispatchSuccess(data, categoryId, lineType, queryType, hasNewData);
    }

    @Override
    public void onError(Throwable e, LineType2 lineType, QueryType queryType) {
        mainHandler.post(() -> {
            hideProgress();
            onLoadFailed(e, queryType, lineType);
            onLoadError(e, queryType, lineType);
        });
    }

    /**
     * Stores the answer in the data provider of its category and line type (a null answer means
     * the provider was filled from the cache; an empty FUTURE or HISTORY page adds nothing), then
     * reports it on the main thread.
     */
    protected void dispatchSuccess(StockChartData data, String categoryId, LineType2 lineType, QueryType queryType, boolean hasNewData) {
        if (data != null && categoryId != null && (queryType == QueryType.NORMAL || !data.data.isEmpty())) {
            QuoteDataProvider provider = DataProviderFactory.getDataProvider(categoryId, lineType);
            switch (queryType) {
                case NORMAL:
                    provider.setDataList(data);
                    break;
                case FUTURE:
                    provider.append(data);
                    break;
                case HISTORY:
                    provider.preAppend(data.data);
                    if (data.info != null) {
                        provider.updateStartOfQuoteInfo(data.info.start);
                    }
                    break;
            }
        }
        mainHandler.post(() -> {
            hideProgress();
            onDataLoaded(data, categoryId, lineType, queryType);
            onDataRefreshed(categoryId, lineType, queryType, data, hasNewData);
            onLoadSuccess(categoryId, lineType, queryType, data, hasNewData);
        });
    }

    protected void onInitialized() {
    }

    protected void onChartStarted() {
    }

    protected void onLoadStart() {
    }

    protected void onDataLoaded(StockChartData chartData, String symbol, LineType2 lineType, QueryType queryType) {
    }

    protected void onDataRefreshed(String symbol, LineType2 lineType, QueryType queryType, StockChartData chartData, boolean hasNewData) {
    }

    protected void onLoadSuccess(String categoryId, LineType2 lineType, QueryType queryType, StockChartData lineData, boolean hasNewData) {
    }

    protected void onLoadFailed(Throwable throwable, QueryType queryType, LineType2 lineType) {
    }

    protected void onLoadError(Throwable throwable, QueryType type, LineType2 lineType) {
    }
}

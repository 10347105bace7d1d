/*
 * Shows one symbol either as an intraday average chart (line types avg and avg2d) or as a main and
 * a sub candlestick chart (all other line types), and switches between them when the line type
 * changes. Loaded and refreshed data arrive through the base-class callbacks onDataLoaded,
 * onDataRefreshed and onLoadFailed, which send the work to updateAvgChart or updateKlineChart
 * according to the current lineType. Live quote prices come in through onNewQuotePrice and are
 * merged into the latest bar: minute bars are built from avg ticks and week or month bars from k1d
 * bars, and restartQuotePriceSchedule picks which of those data centers to poll. The two gesture
 * listeners hold the shared visible window and highlight state; each chart view registers with one
 * of them on setup and unregisters in onDestroyView. ChartFragmentBuilder and the setters must run
 * before onCreateView, because view setup reads hasVolume, showIndexBanner and chartListener at
 * that moment.
 */
package com.nortevio.chart;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nortevio.chart.data.AxisY;
import com.nortevio.chart.data.BottomAxis;
import com.nortevio.chart.data.ChartData;
import com.nortevio.chart.data.LineData;
import com.nortevio.chart.data.LineEntry;
import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.QkData;
import com.nortevio.chart.data.QueryType;
import com.nortevio.chart.data.StockChartData;
import com.nortevio.chart.data.StockTick;
import com.nortevio.chart.data.TimeAxis;
import com.nortevio.chart.datacenter.QuoteDataCenter2;
import com.nortevio.chart.datacenter.QuoteDataCenterFactory;
import com.nortevio.chart.dataprovider.DataProviderFactory;
import com.nortevio.chart.dataprovider.QuoteDataProvider;
import com.nortevio.chart.datacenter.QkNotifier;
import com.nortevio.chart.format.UnitFormatter;
import com.nortevio.chart.index.IndexConfig;
import com.nortevio.chart.index.IndexConfigRegistry;
import com.nortevio.chart.index.IndexPermissionRegistry;
import com.nortevio.chart.index.ThemeConfig;
import com.nortevio.chart.indexsetting.IndexPermissionManager;
import com.nortevio.chart.indicator.ConfigurableIndexValues;
import com.nortevio.chart.indicator.EnvelopeConfig;
import com.nortevio.chart.indicator.IndicatorRegistry;
import com.nortevio.chart.listener.ChartView;
import com.nortevio.chart.listener.HighLightChangeListener;
import com.nortevio.chart.listener.HighlightController;
import com.nortevio.chart.listener.IndexBannerListener;
import com.nortevio.chart.listener.KlineGestureListener;
import com.nortevio.chart.listener.LineTypeChangeListener;
import com.nortevio.chart.listener.RequestedOrientationListener;
import com.nortevio.chart.util.ChartDataBuilder;
import com.nortevio.chart.util.FetchTimeStore;
import com.nortevio.chart.util.QuoteDataUtils;
import com.nortevio.chart.view.AvgChartView;
import com.nortevio.chart.view.AvgVolumeChartView;
import com.nortevio.chart.view.MainKlineChartView;
import com.nortevio.chart.view.SubKlineChartView;
import com.nortevio.chart.widget.AddOrSubtractButtonLayout;
import com.nortevio.chart.widget.AvgIndexContainer;
import com.nortevio.chart.widget.IndexBannerView;
import com.nortevio.chart.widget.MainKlineIndexContainer;
import com.nortevio.chart.widget.OnIndexChangedListener;
import com.nortevio.chart.widget.SubAvgDynamicLayout;
import com.nortevio.chart.widget.SubKlineIndexContainer;
import com.nortevio.logutil.AppLogger;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

import org.joda.time.DateTime;

import rx.Subscription;

public class ChartFragment extends BaseChartFragment
        implements HighLightChangeListener, RequestedOrientationListener, KlineGestureListener.PagingListener {
    /**
     * Passed as the second argument of every debugIfTagEnabled call, together with the logTag
     * field from the base class.
     */
    private final String TAG = "ChartFragment";

    /**
     * avg and k1d pass shouldSkipLineType even when they are not the displayed type, because they
     * are the source data for the latest minute bar and the latest week or month bar.
     * restartQuotePriceSchedule also stops early for both.
     */
    private static List<LineType2> AVG_AND_DAILY_LINE_TYPES = Lists.newArrayList(LineType2.avg, LineType2.k1d);

    /**
     * klineContainer comes from a ViewStub and is null until a k-line type is first shown.
     * onDestroyView resets it, so setupKlineContainer inflates it again for the next view.
     */
    LinearLayout klineContainer;
    LinearLayout avgContainer;

    /**
     * Each chart view is registered with one of the two gesture listeners when it is set up. It is
     * unregistered and nulled in onDestroyView, so callbacks that arrive afterwards find null and
     * skip the view.
     */
    AvgChartView avgChartView;
    MainKlineChartView mainKlineChartView;
    SubKlineChartView subKlineChartView;
    AvgVolumeChartView avgVolumeChartView;
    /**
     * Supplied by the host through setSubAvgDynamicView and placed in subAvgContainer by
     * attachSubAvgDynamicLayout. It is shown only while the INDEX_DYNAMIC_AVG avg index is
     * selected.
     */
    SubAvgDynamicLayout subAvgDynamicLayout;
    FrameLayout subAvgContainer;

    /**
     * Inflated on first use by showNetRemind and null until then. The callers, not showNetRemind,
     * decide whether it is visible.
     */
    View netRemindView;
    /**
     * klineGestureListener keeps the data size and the visible start and end indexes that both
     * k-line views draw. avgGestureListener broadcasts highlights to the avg chart and, while it
     * is shown, to the volume chart.
     */
    KlineGestureListener klineGestureListener;
    HighlightController avgGestureListener;
    IndexBannerView indexBannerView;
    Subscription quoteSubscription;

    /**
     * Defaults for a new fragment. onCreate overwrites them from the saved bundle after
     * recreation.
     */
    boolean showTab = false;
    boolean showIndexBanner = true;

    /**
     * Tab strip supplied by the host. Choosing a tab calls changeLineType, and onChartStarted and
     * refreshIndexPermissions push the current state to it when it is set.
     */
    private ChartView lineTypeTabContainer;
    /**
     * Read in onCreateView: when false, no volume chart is inflated and neither index container
     * offers a volume index. It must be set before the view is created.
     */
    private boolean hasVolume;

    private MainKlineIndexContainer mainKlineIndexContainer;
    private SubKlineIndexContainer subKlineIndexContainer;
    private AvgIndexContainer avgIndexContainer;
    /**
     * Created by whichever of setupIndexBanner or setIndexbannerChangedListener runs first. Only
     * the latter registers the observer that forwards banner changes to
     * indexBannerChangedListener.
     */
    private IndexPermissionManager indexBannerAdapter;
    private IndexBannerListener indexBannerChangedListener;
    private ImageView klineLandscapeButton;
    private ImageView avgLandscapeButton;
    /**
     * One-shot index override from the builder. The first refreshIndexPermissions on a k-line type
     * passes it to the main index container and then clears it, so later permission refreshes keep
     * the user's choice.
     */
    private String defaultDynamicIndex;
    private ChartEventListener chartListener;
    /**
     * Data center whose quote-price polling was started last. It is cancelled before a new one is
     * chosen and in stop, so at most the newest one keeps polling.
     */
    private QuoteDataCenter2 quotePriceScheduler;
    /**
     * Posted to mainHandler when a NORMAL load fails and removed in stop. It checks isActive and
     * getView when it runs, because the view may be gone by then.
     */
    Runnable netRemindRunnable = new Runnable() {
        @Override
        public void run() {
            if (isActive() && getView() != null) {
                showNetRemind(getView());
                netRemindView.setVisibility(View.VISIBLE);
            }
        }
    };

    public ChartFragment() {
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void onStart() {
        super.onStart();
        AppLogger.debugIfTagEnabled(logTag, TAG, "===onStart===");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Restores the three flags only when a bundle exists. The keys must match onSaveInstanceState,
     * and getBoolean returns false for a missing key, so a missing show_index_banner turns the
     * banner off.
     */
    public void onCreate(Bundle savedInstanceState) {
        AppLogger.debugIfTagEnabled(logTag, TAG, "===onCreate before," + "              time:" + System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            showTab = savedInstanceState.getBoolean("show_tab");
            hasVolume = savedInstanceState.getBoolean("state_has_volume");
            showIndexBanner = savedInstanceState.getBoolean("show_index_banner");
        }
        AppLogger.debugIfTagEnabled(logTag, TAG, "===onCreate after," + "               time:" + System.currentTimeMillis());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.debugIfTagEnabled(logTag, TAG, String.format("===onCreateView before, LineType:%s, time:%d", lineType.value, System.currentTimeMillis()));
        super.onCreateView(inflater, container, savedInstanceState);

        klineGestureListener = new KlineGestureListener();
        // The highlight stays visible after the finger lifts. onShowHighLight and onHideHighLight
        // use this to keep the landscape button hidden while a highlight is shown.
        klineGestureListener.setIsHideHighLightWhenTouchUp(false);
        // The fragment receives paging requests (onQueryHistory), orientation requests and
        // highlight show or hide events from the k-line listener.
        klineGestureListener.setPagingListener(this);
        klineGestureListener.setRequestedOrientationListener(this);
        klineGestureListener.setHighLightListener(this);

        avgGestureListener = new HighlightController();
        avgGestureListener.setIsHideHighlightWhenTouchUp(false);
        avgGestureListener.setRequestedOrientationListener(this);
        avgGestureListener.setHighLightListener(this);
        AppLogger.debugIfTagEnabled(logTag, TAG, String.format("===inflater     before, LineType:%s, time:%d", lineType.value, System.currentTimeMillis()));
        View view = inflater.inflate(R.layout.chart_module_fragment_chart, container, false);
        AppLogger.debugIfTagEnabled(logTag, TAG, String.format("===inflater      after, LineType:%s, time:%d", lineType.value, System.currentTimeMillis()));
        progressBar = (ProgressBar) view.findViewById(R.id.chart_module_progress_bar);
        avgContainer = (LinearLayout) view.findViewById(R.id.ll_avg_chart_container);
        subAvgContainer = (FrameLayout) view.findViewById(R.id.fl_sub_avg_container);
        // setupAvgChart runs after avgGestureListener exists because it registers avgChartView
        // with it. The avg views are always built, whatever the starting line type.
        setupAvgChart(view);
        setupAvgVolumeChart(view);
        setupAvgIndexContainer(view);
        // This is the avg container's landscape button. The k-line container has its own button
        // with the same id, found later in setupKlineContainer.
        avgLandscapeButton = (ImageView) view.findViewById(R.id.iv_to_landscape);
        bindLandscapeButton(avgLandscapeButton);
        // The k-line stub is inflated only for k-line types. For avg types it waits until
        // updateContainerVisibility first needs it.
        if (lineType != LineType2.avg && lineType != LineType2.avg2d) {
            setupKlineContainer(view);
        }
        // support onCreateView to process setSubAvgDynamicView
        attachSubAvgDynamicLayout(subAvgDynamicLayout);
        AppLogger.debugIfTagEnabled(logTag, TAG, String.format("===onCreateView  after, LineType:%s, time:%s", lineType.value, System.currentTimeMillis()));
        return view;
    }

    /**
     * chartListener is read when the button is clicked, not when it is bound, so a listener set
     * after view creation is still used. This path passes needRevert true, while a gesture-driven
     * rotation in onRequestedOrientation passes false.
     */
    private void bindLandscapeButton(final ImageView landscapeImageView) {
        if (landscapeImageView == null) {
            return;
        }

        landscapeImageView.setImageDrawable(getResources().getDrawable(
                ThemeConfig.themeConfig.common.to_landscape_drawable));
        landscapeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.debugIfTagEnabled(logTag, TAG, "===toLandscape===");
                chartListener.toLandscape(lineType, true);
            }
        });
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Logs the value of isStop() under the label visible.
        AppLogger.debugIfTagEnabled(logTag, TAG, "===onResume, visible: " + isStop());
        super.onResume();
    }

    @Override
    public void onPause() {
        AppLogger.debugIfTagEnabled(logTag, TAG, "===onPause===");
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the flags that onCreate reads back, under the same keys.
        super.onSaveInstanceState(outState);
        AppLogger.debugIfTagEnabled(logTag, TAG, "===onSaveInstanceState===" + "currentLineType: " + lineType.value);
        outState.putBoolean("show_tab", showTab);
        outState.putBoolean("state_has_volume", hasVolume);
        outState.putBoolean("show_index_banner", showIndexBanner);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.debugIfTagEnabled(logTag, TAG, "===onStop===");
    }

    @Override
    public void onDestroyView() {
        // Unregisters each view from its gesture listener, because the listeners are fields that
        // outlive the view hierarchy and would otherwise keep notifying destroyed views.
        super.onDestroyView();
        AppLogger.debugIfTagEnabled(logTag, TAG, "===onDestroyView===");
        klineContainer = null;
        netRemindView = null;
        // The volume chart and the k-line views can be null (no volume, or an avg type), so each
        // is checked first. avgChartView is always assigned in onCreateView.
        if (avgVolumeChartView != null) {
            avgGestureListener.unregisterObserver(avgVolumeChartView);
            avgVolumeChartView = null;
        }
        if (mainKlineChartView != null) {
            klineGestureListener.unregisterObserver(mainKlineChartView);
            mainKlineChartView = null;
        }
        if (subKlineChartView != null) {
            klineGestureListener.unregisterObserver(subKlineChartView);
            subKlineChartView = null;
        }
        avgGestureListener.unregisterObserver(avgChartView);
        // Drops the fragment as paging listener, so a fling on a stale listener cannot request
        // history.
        klineGestureListener.removePagingListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.debugIfTagEnabled(logTag, TAG, "===onDestroy===");
    }

    @Override
    public boolean onRequestedOrientation(MotionEvent e) {

        if (chartListener != null && getActivity() != null) {
            int orientation = getActivity().getRequestedOrientation();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                chartListener.toPortrait(lineType);
                return true;
            }
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                chartListener.toLandscape(lineType, false);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onHideHighLight() {
        if (lineType != null) {
            if (lineType != LineType2.avg && lineType != LineType2.avg2d) {
                postVisibility(klineLandscapeButton, View.VISIBLE);
            } else {
                postVisibility(avgLandscapeButton, View.VISIBLE);
            }
        }
    }

    @Override
    public void onShowHighLight() {
        if (chartListener != null) {
            chartListener.onShowHighLight(lineType);
        }

        if (lineType != null) {
            if (lineType != LineType2.avg && lineType != LineType2.avg2d) {
                postVisibility(klineLandscapeButton, View.GONE);
            } else {
                postVisibility(avgLandscapeButton, View.GONE);
            }
        }
    }

    /**
     * Inflates the reminder stub once; the netRemindView null check matters because a ViewStub can
     * be inflated only one time. Clicking the reminder hides it and fetches again through
     * hideNetRemindAndRefresh.
     */
    private void showNetRemind(View parent) {
        if (netRemindView == null) {
            ViewStub viewStub = (ViewStub) parent.findViewById(R.id.stub_net_reminder);
            View netRemindTopView = viewStub.inflate();
            ThemeConfig.CommonTheme theme = ThemeConfig.themeConfig.common;
            netRemindView = netRemindTopView.findViewById(R.id.rl_net_remind);
            netRemindView.setBackgroundColor(theme.net_remind_background);
            ImageView imageView = (ImageView) netRemindView.findViewById(R.id.iv_net_remind);
            imageView.setImageDrawable(getResources().getDrawable(theme.net_remind_image));
            netRemindView.setOnClickListener(this::hideNetRemindAndRefresh);
        }
    }

    /**
     * Skips the post when the view is null or already at the target visibility, which saves posts
     * for repeated highlight events. The check happens at call time, so two quick calls with
     * different targets can both be queued and run in order.
     */
    private void postVisibility(final View view, final int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.setVisibility(visibility);
                    }
                }
            });
        }
    }

    public void notifyUserPermissionChanged() {
        // Posted so that permission updates from any thread touch the tab strip and index
        // containers on the main thread.
        mainHandler.post(this::refreshIndexPermissions);
    }

    /**
     * Applies the new permissions to the tab strip and, for k-line types, hands the line type to
     * the main index container with the builder's override index. The override is cleared right
     * after, so it applies only once.
     */
    final void refreshIndexPermissions() {
        if (lineTypeTabContainer != null) {
            lineTypeTabContainer.setIndexPermissions(symbol);
        }
        if (lineType != LineType2.avg && lineType != LineType2.avg2d) {
            AppLogger.debugIfTagEnabled(logTag, TAG, String.format("===notifyUserPermissionChanged, lineType:%s, index:%s", lineType.value, mainKlineIndexContainer.getCurrentIndex()));
            notifyKlineLineType(defaultDynamicIndex);
            defaultDynamicIndex = null;
        }
    }

    /**
     * Does nothing unless the symbol and line type may use the index. A permitted index is set on
     * the data center, and a full fetch runs only when the indicator needs server data to draw.
     * refreshNetRemind then hides any old failure reminder.
     */
    private void onIndexSelected(String indexName) {
        if (IndexPermissionRegistry.hasIndex(symbol, lineType, indexName)) {
            dataCenter.withIndexName(indexName);
            if (IndicatorRegistry.needIndexDataToDraw(indexName)) {
                fetchData();
                refreshNetRemind();
            }
        }
    }

    @Override
    protected QuoteDataCenter2 createQuoteRequest(String symbol, LineType2 lineType) {
        String indexName = (mainKlineIndexContainer == null) ? null : mainKlineIndexContainer.getCurrentIndex();
        return super.createQuoteRequest(symbol, lineType).withIndexName(indexName);
    }

    /**
     * 将数据刷新到图表
     */
    @Override
    protected void onDataRefreshed(String symbol, LineType2 lineType, QueryType queryType, StockChartData chartData, boolean hasNewData) {
        QuoteDataProvider provider = DataProviderFactory.getDataProvider(this.symbol, this.lineType);
        boolean canDraw = queryType == QueryType.NORMAL || provider.hasData() || hasNewData;
        if (!this.symbol.equals(symbol) || !canDraw || shouldSkipLineType(lineType)) {
            return;
        }
        if (this.lineType == LineType2.avg || this.lineType == LineType2.avg2d) {
            updateAvgChart(queryType);
        } else {
            updateKlineChart(queryType);
        }
    }

    /**
     * 更新K线的时候涉及到更新指标，该方法为更新指标或者K线
     */
    private void updateKlineChart(QueryType queryType) {
        if (mainKlineChartView == null || subKlineChartView == null) {
            return;
        }
        QuoteDataProvider dataProvider = DataProviderFactory.getDataProvider(symbol, lineType);
        AppLogger.debug(logTag, String.format("===updateKlineChart, lienType:%s, queryType:%s, hasData:%b", lineType.value, queryType, dataProvider.hasData()));
        if (!dataProvider.hasData()) {
            clearKlineChart(queryType);
            return;
        }
        if (queryType == QueryType.NORMAL) {
            klineGestureListener.initDataSize(dataProvider.getDataSize());
            if (mainKlineChartView != null) {
                mainKlineChartView.resetChartView();
                mainKlineChartView.updateChartView(klineGestureListener.getStartIndex(), klineGestureListener.getEndIndex(), mainKlineIndexContainer.getCurrentIndex(), lineType, symbol);
            }
            if (subKlineChartView != null) {
                subKlineChartView.resetChartView();
                subKlineChartView.updateChartView(klineGestureListener.getStartIndex(), klineGestureListener.getEndIndex(), subKlineIndexContainer.getCurrentIndex(), lineType, symbol);
            }
        } else if (queryType == QueryType.FUTURE) {
            // The old size must be read before fixDataSize changes it, because notifyHasLatestData
            // compares it with the grown data. For example, going from 240 to 241 bars passes 240.
            int dataSize = klineGestureListener.getDataSize();
            klineGestureListener.fixDataSize(dataProvider.getDataSize());

            if (mainKlineChartView != null) {
                mainKlineChartView.notifyHasLatestData(dataSize, symbol, lineType);
            }
            if (subKlineChartView != null) {
                subKlineChartView.notifyHasLatestData(dataSize, symbol, lineType);
            }
        } else if (queryType == QueryType.HISTORY) {
            // History adds bars in front of the existing ones, so the window is moved to keep the
            // same bars on screen before both views draw the new range.
            klineGestureListener.fixDataSizeForHistory(dataProvider.getDataSize());
            if (mainKlineChartView != null) {
                mainKlineChartView.updateChartView(klineGestureListener.getStartIndex(), klineGestureListener.getEndIndex(), mainKlineIndexContainer.getCurrentIndex(), lineType, symbol);
            }
            if (subKlineChartView != null) {
                subKlineChartView.updateChartView(klineGestureListener.getStartIndex(), klineGestureListener.getEndIndex(), subKlineIndexContainer.getCurrentIndex(), lineType, symbol);
            }
        }
    }

    /**
     * 数据加载失败
     */
    @Override
    protected void onLoadFailed(Throwable throwable, QueryType queryType, LineType2 lineType) {
        super.onLoadFailed(throwable, queryType, lineType);
        handleLoadError(queryType, throwable);
        enableFetchOnHistory(queryType);
        if (lineType == LineType2.avg || lineType == LineType2.avg2d) {
            clearAvgChartIfNormal(queryType);
        } else {
            clearKlineChart(queryType);
        }
    }

    private void handleLoadError(QueryType queryType, Throwable throwable) {
        // A failed NORMAL load posts the full reminder banner. Other queries only show a short
        // toast, and only while the fragment is active and the failure is a network error, so
        // background retries do not produce toasts.
        if (queryType == QueryType.NORMAL) {
            mainHandler.post(netRemindRunnable);
        } else if (isActive() && isNetworkError(throwable)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "\u7f51\u7edc\u8f83\u6162\uff0c\u8bf7\u7a0d\u5019...", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            });
        }
    }

    /**
     * 数据加载成功后，处理成功方法。
     */
    @Override
    protected void onDataLoaded(StockChartData chartData, String symbol, LineType2 lineType, QueryType queryType) {
        super.onDataLoaded(chartData, symbol, lineType, queryType);
        if (!symbol.equals(this.symbol)) {
            return;
        }
        updateCanFetch(symbol, lineType, queryType);
        if (chartData == null || chartData.data.isEmpty()) {
            enableFetchOnHistory(queryType);
        }
        if (queryType != QueryType.HISTORY) {
            refreshLatestQuote(symbol, lineType);
        }
    }

    private boolean shouldSkipLineType(LineType2 lineType) {

        if (!isCurrentLine(lineType) && !AVG_AND_DAILY_LINE_TYPES.contains(lineType)) {
            return true;
        }
        return false;
    }

    /**
     * The provider is taken for the displayed type, not for the loaded one, so an avg or k1d load
     * refreshes the latest bar of the chart on screen.
     */
    private void refreshLatestQuote(String symbol, LineType2 lineType) {
        QuoteDataProvider provider = DataProviderFactory.getDataProvider(symbol, this.lineType);
        if (shouldSkipLineType(lineType)) {
            return;
        }
        updateLatestQuotePrice(symbol, provider);
    }

    private void updateLatestQuotePrice(String symbol, QuoteDataProvider provider) {
        // The newest avg tick that has a quote price is the live price. If there is none, nothing
        // changes.
        StockTick avgQuoteData = DataProviderFactory.getDataProvider(symbol, LineType2.avg).getLastQuoteDataWithQuotePrice();
        if (avgQuoteData == null) {
            return;
        }
        // Limits the tick's time to one second before the axis's data end, so a late quote still
        // falls into the last session bar. With an end of 15:00:00, a tick stamped 15:00:03
        // becomes 14:59:59. This changes the tick object itself.
        DateTime closeDateTime = getTimerAxis().getEndTimeOfData().plusSeconds(-1);
        if (avgQuoteData.tradeDate.isAfter(closeDateTime)) {
            avgQuoteData.tradeDate = closeDateTime;
        }
        StockTick lastQuoteData = provider.getLastQuoteData();
        // The bar is replaced only when the provider has no bar yet or the tick is newer than its
        // last bar. If the merged bar cannot be built yet, any previous latest price is cleared
        // instead.
        if (lastQuoteData == null || avgQuoteData.tradeDate.isAfter(lastQuoteData.tradeDate)) {
            StockTick quote = computeQuoteForLineType(avgQuoteData, symbol);
            if (quote != null) {
                provider.setLatestQuotePrice(quote);
            } else {
                provider.clearLatestQuotePrice();
            }
        }
    }

    /**
     * Builds the current bar of the displayed type from the live price. Minute types merge the avg
     * ticks since the bar's start time from the time axis. Week and month merge the daily bars
     * since Monday or the 1st at midnight, plus the live tick. The result is null while the source
     * provider is not initialized. Any other type returns latest unchanged.
     */
    protected StockTick computeQuoteForLineType(StockTick latest, String symbol) {
        if (this.lineType == LineType2.k5m || this.lineType == LineType2.k15m || this.lineType == LineType2.k30m ||
                this.lineType == LineType2.k60m || this.lineType == LineType2.k120m || this.lineType == LineType2.k180m ||
                this.lineType == LineType2.k240m) {
            QuoteDataProvider avgDataProvider = DataProviderFactory.getDataProvider(symbol, LineType2.avg);
            if (!avgDataProvider.isDataInitial()) {
                return null;
            }

            TimeAxis axis = getTimerAxis();
            // The time axis gives the start of the bar that contains the tick, based on the line
            // type's minutes per bar.
            DateTime startTime = axis.getStartTime(latest.tradeDate, lineType.minutesOfAdjacentData);
            List<StockTick> minQuoteDatas = avgDataProvider.getQuoteDatasGe(startTime);
            latest = QuoteDataUtils.computeQuoteDataByQuotePrice(latest, minQuoteDatas);
        } else if (this.lineType == LineType2.k1w || this.lineType == LineType2.k1M) {
            QuoteDataProvider dailyDataProvider = DataProviderFactory.getDataProvider(symbol, LineType2.k1d);
            if (!dailyDataProvider.isDataInitial()) {
                return null;
            }
            DateTime startTime;
            if (this.lineType == LineType2.k1w) {
                // 注意withDayOfWeek(1)周一
                startTime = latest.tradeDate.withDayOfWeek(1).withTimeAtStartOfDay();
            } else {
                // For a tick on the 20th this gives the 1st 00:00 of the same month.
                startTime = latest.tradeDate.withDayOfMonth(1).withTimeAtStartOfDay();
            }
            List<StockTick> dailyDatas = dailyDataProvider.getQuoteDatasGe(startTime);
            // The live tick is added after the stored daily bars, so the merged week or month bar
            // includes today's current price even before today's daily bar is stored.
            dailyDatas.add(latest);
            latest = QuoteDataUtils.computeQuoteDataByQuotePrice(latest, dailyDatas);
        }

        return latest;
    }

    private boolean isCurrentLine(LineType2 type) {
        return type == this.lineType;
    }

    private void updateCanFetch(String symbol, LineType2 lineType, QueryType queryType) {
        // Runs only for the displayed symbol and line type and never for FUTURE. It sets the
        // shared FetchGuard switch: 1000 or more bars stops further fetching, so 999 bars still
        // allows it and 1000 bars blocks it.
        if (!isCurrentLineTypeFor(lineType, symbol) || queryType == QueryType.FUTURE) {
            return;
        }
        QuoteDataProvider provider = DataProviderFactory.getDataProvider(symbol, lineType);
        if (provider.getDataSize() >= 1000) {
            FetchGuard.getInstance().setCanFetch(false);
        } else {
            FetchGuard.getInstance().setCanFetch(true);
        }
    }

    /**
     * Only a HISTORY query turns fetching back on, so a failed or empty page does not leave paging
     * blocked.
     */
    private void enableFetchOnHistory(QueryType queryType) {
        if (queryType == QueryType.HISTORY) {
            FetchGuard.getInstance().setCanFetch(true);
        }
    }

    private boolean isCurrentLineTypeFor(LineType2 lineType, String sid) {
        return lineType == this.lineType && this.symbol.equals(sid);
    }

    @Override
    protected void onChartStarted() {
        if (lineTypeTabContainer != null) {
            lineTypeTabContainer.show(lineType);
        }
        restartQuotePriceSchedule();
    }

    @Override
    protected void onRefreshTimerAxis() {
        updateTimerAxis();
    }

    @Override
    protected void updateTimerAxis() {
        // Only the main k-line view keeps a reference to the axis. The avg data receives the axis
        // each time it is rebuilt in createAvgLineData and createVolumeLineData.
        super.updateTimerAxis();

        if (mainKlineChartView != null) {
            mainKlineChartView.setTimerAxis(getTimerAxis());
        }
    }

    /**
     * 初始化均线图
     */
    private void setupAvgChart(View parent) {

        ThemeConfig.AvgTheme themeConfig = ThemeConfig.themeConfig.avg;
        avgChartView = (AvgChartView) parent.findViewById(R.id.chart_module_chart_view);
        avgChartView.setBackgroundColor(themeConfig.background);
        avgChartView.setGridColor(themeConfig.grid_color);
        avgChartView.setBorderColor(themeConfig.border_color);
        avgChartView.setHighLightColor(themeConfig.high_light_color);

        avgChartView.setGestureListener(avgGestureListener);
        avgGestureListener.registerObserver(avgChartView);
        avgChartView.setChartGestureListener(avgGestureListener);
    }

    /**
     * 初始化均线包含的VOLUME柱状图
     */
    private void setupAvgVolumeChart(View parent) {
        if (!hasVolume) {
            return;
        }
        ThemeConfig.AvgTheme themeConfig = ThemeConfig.themeConfig.avg;
        ViewStub subAvgViewStub = (ViewStub) parent.findViewById(R.id.stub_avg_volume);
        View subAvgView = subAvgViewStub.inflate();
        avgVolumeChartView = (AvgVolumeChartView) subAvgView.findViewById(R.id.avg_volume_chart);

        avgVolumeChartView.setVisibility(View.GONE);

        avgVolumeChartView.setHighLightColor(themeConfig.high_light_color);

        // Leaves 5 pixels at the left and the bottom, with no top or right offset.
        avgVolumeChartView.setViewPortOffsets(5f, 0f, 0f, 5f);
    }

    private void setupAvgIndexContainer(View parent) {
        // The container receives the chartListener set at this moment, so setChartListener must be
        // called before the view is created. It offers a volume index only when hasVolume is set.
        avgIndexContainer = (AvgIndexContainer) parent.findViewById(R.id.avg_index_container);
        avgIndexContainer.setChartListener(chartListener);
        avgIndexContainer.setHasVolumeIndex(hasVolume);
        avgIndexContainer.setOnIndexChangedListener(new OnIndexChangedListener() {
            @Override
            public void onIndexSwitched(String originIndex, String currentIndex) {
                AppLogger.debugIfTagEnabled(logTag, TAG, "===avg index changed: " + currentIndex);
                // The two avg indexes are exclusive: dynamic average shows the host's dynamic
                // layout and hides volume, and VOLUME does the reverse and draws volume at once
                // from the current provider. Any other index changes no views, but the host is
                // told about every switch.
                if (currentIndex.equals("INDEX_DYNAMIC_AVG")) {
                    ChartFragment.this.showSubAvgDynamic();
                    avgGestureListener.hideHighlight();
                    // 隐藏均线下的成交量图
                    ChartFragment.this.hideAvgVolume();
                } else if (currentIndex.equals("VOLUME")) {
                    // 隐藏动态均线的图
                    ChartFragment.this.hideSubAvgDynamic();
                    ChartFragment.this.showAvgVolume();
                    avgGestureListener.hideHighlight();
                    QuoteDataProvider provider = DataProviderFactory.getDataProvider(symbol, lineType);
                    refreshVolumeChart(provider);
                }
                // 通知外部指标选中了哪个指标
                chartListener.onAvgIndexSwitched(currentIndex);
            }

            @Override
            public void onShowIndexSetting(String indexName) {
                // Ignore
            }

            @Override
            public void onIndexSettingChanged(String indexName) {
                // Ignore
            }
        });
    }

    private void refreshVolumeChart(QuoteDataProvider provider) {
        // Draws only while VOLUME is selected and the provider holds initial data; otherwise the
        // chart keeps what it shows.
        if (avgIndexContainer.getCurrentIndex().equals("VOLUME") && provider.isDataInitial()) {
            avgVolumeChartView.setData(createVolumeLineData(provider));
        }
    }

    private static LineEntry createVolumeEntry(StockTick quoteData) {
        // x is the tick's update time in milliseconds and y is its volume, so the bars line up
        // with the avg line on the same time axis.
        return new LineEntry(quoteData.updateTime.getMillis(), quoteData.volume);
    }

    private LineData createVolumeLineData(QuoteDataProvider provider) {
        ThemeConfig.AvgTheme theme = ThemeConfig.themeConfig.avg;
        // Uses only the ticks that carry a quote price, the same list createAvgLineData draws, so
        // both charts show the same points.
        ImmutableList<LineEntry> quoteEntities = com.google.common.collect.FluentIterable
                .from(provider.getQuoteDatasWithQuotePrice())
                .transform(ChartFragment::createVolumeEntry).toList();

        TimeAxis timeAxis = getAxisForLineType();
        LineData res = new LineData(quoteEntities);
        res.setTimerAxis(timeAxis);
        res.setAxisXBottom(createBottomAxis(provider));
        res.setLineColor(theme.volume_line_color);

        // The left axis formats volumes with the default unit formatter.
        AxisY axisLeft = res.getAxisYLeft();
        axisLeft.setFormatter(UnitFormatter.DEFAULT_FORMATTER);
        axisLeft.setLabelColor(theme.left_axis_label_color);
        return res;
    }

    private ChartData createAvgLineData(QuoteDataProvider provider) {
        List<StockTick> quoteDatas = provider.getQuoteDatasWithQuotePrice();


        // The previous close from the provider is the baseline passed to ChartDataBuilder with the
        // fragment's decimalDigits.
        float preClose = provider.getPreClose();
        ChartData res = ChartDataBuilder.createAvgCloseLineData(quoteDatas, decimalDigits, preClose);

        res.setTimerAxis(getAxisForLineType());
        res.setAxisXBottom(createBottomAxis(provider));
        res.setLineType(lineType);
        return res;
    }

    /**
     * avg uses the session axis as it is. Every other type, here avg2d, uses the two-day axis that
     * returnOrCreateAvg2d derives from it.
     */
    private TimeAxis getAxisForLineType() {
        TimeAxis timerAxis = getTimerAxis();
        if (lineType == LineType2.avg) {
            return timerAxis;
        }
        return timerAxis.returnOrCreateAvg2d();
    }

    private BottomAxis createBottomAxis(QuoteDataProvider provider) {
        BottomAxis bottomAxis;
        TimeAxis timeAxis = getTimerAxis();
        // avg2d labels depend on the provider's category trade date and the axis open time. avg
        // labels come from the axis alone.
        if (lineType == LineType2.avg2d) {
            DateTime categoryTime = provider.getCategoryInfo().tradeDate;
            DateTime openTime = timeAxis.getOpenTime();
            bottomAxis = ChartDataBuilder.createBottomAxisOfAvg2d(categoryTime, openTime);
        } else {
            bottomAxis = ChartDataBuilder.createBottomAxisOfAvg(timeAxis);
        }
        return bottomAxis;
    }

    private void updateAvgChart(QueryType queryType) {
        // While the provider is not initialized, the avg and volume charts are cleared for NORMAL
        // and kept as they are for FUTURE or HISTORY. Otherwise both are rebuilt from the full
        // tick list.
        QuoteDataProvider provider = DataProviderFactory.getDataProvider(symbol, lineType);
        if (!provider.isDataInitial()) {
            clearAvgChartIfNormal(queryType);
            clearVolumeIfNormal(queryType);
        } else {
            avgChartView.setData(createAvgLineData(provider));
            refreshVolumeChart(provider);
        }
    }

    private void clearAvgChartIfNormal(QueryType queryType) {
        if (queryType == QueryType.NORMAL) {
            avgChartView.clear();
        }
    }

    private void clearVolumeIfNormal(QueryType queryType) {
        // Volume is cleared only while it is the selected avg index, because otherwise it is
        // hidden and may not exist.
        if (avgIndexContainer.getCurrentIndex().equals("VOLUME") && queryType == QueryType.NORMAL) {
            avgVolumeChartView.clear();
        }
    }

    private void setupKlineContainer(View parent) {
        // The null check makes repeated calls do nothing, which lets updateContainerVisibility
        // call this on every line-type switch. The sub index container is anchored to the main
        // one, the banner is set up before the index containers, and each chart view is registered
        // with klineGestureListener as it is set up.
        if (klineContainer == null) {
            ViewStub viewStub = (ViewStub) parent.findViewById(R.id.stub_kline_chart_container);
            View klineContainerView = viewStub.inflate();
            klineContainer = (LinearLayout) klineContainerView.findViewById(R.id.ll_kline_chart_container);
            mainKlineIndexContainer = (MainKlineIndexContainer) klineContainerView
                    .findViewById(R.id.ll_main_kline_index_container);
            subKlineIndexContainer = (SubKlineIndexContainer) klineContainerView
                    .findViewById(R.id.ll_sub_kline_index_container);
            subKlineIndexContainer.setAnchor(mainKlineIndexContainer);
            mainKlineIndexContainer.setChartListener(chartListener);
            subKlineIndexContainer.setChartListener(chartListener);
            setupIndexBanner(klineContainerView);
            setupMainKlineIndex(mainKlineIndexContainer);
            setupSubKlineIndex(subKlineIndexContainer);
            setupMainKlineChart(klineContainerView);
            setupSubKlineChart(klineContainerView);
            // The k-line container has its own landscape button, which onShowHighLight and
            // onHideHighLight toggle for k-line types.
            klineLandscapeButton = (ImageView) klineContainerView.findViewById(R.id.iv_to_landscape);

            bindLandscapeButton(klineLandscapeButton);
        }
    }

    /**
     * On a main index switch, the stored settings are loaded first so that any fetch started by
     * onIndexSelected uses them. The banner adapter and the main chart then switch to the new
     * index, and the highlight is hidden. An edited setting is stored per symbol, line type and
     * index, and then redrawn.
     */
    private void setupMainKlineIndex(MainKlineIndexContainer mainKlineIndexContainer) {
        ThemeConfig.IndexSettingTheme indexSetting = ThemeConfig.themeConfig.indexSetting;
        mainKlineIndexContainer.setSettingViewBackground(indexSetting.background);
        mainKlineIndexContainer.setOnIndexChangedListener(new OnIndexChangedListener() {
            @Override
            public void onShowIndexSetting(String indexName) {
                AppLogger.debugIfTagEnabled(logTag, TAG, "===onShowIndexSetting, indexName:" + indexName);
                if (chartListener != null) {
                    chartListener.onShowKLineEnterIndexSetting(lineType, indexName);
                }

            }

            @Override
            public void onIndexSwitched(String originIndex, String currentIndex) {
                AppLogger.debugIfTagEnabled(logTag, TAG, "===onIndexSwitched, index:" + currentIndex);
                refreshIndexSettings();
                onIndexSelected(currentIndex);

                if (indexBannerAdapter != null) {
                    indexBannerAdapter.setOnLineTypeChanged(symbol, lineType.value, currentIndex);
                }

                if (mainKlineChartView != null) {
                    mainKlineChartView.switchIndex(currentIndex, symbol, lineType);
                }

                if (chartListener != null) {
                    chartListener.onKLineChangeIndexType(lineType, currentIndex);
                }
                if (klineGestureListener != null) {
                    klineGestureListener.hideHighlight();
                }
            }

            @Override
            public void onIndexSettingChanged(String indexName) {
                // Without an activity there is no context to store the setting in, so the edit is
                // dropped.
                if (getActivity() == null) {
                    return;
                }
                Context context = getActivity().getApplicationContext();
                ConfigurableIndexValues config = IndicatorRegistry.getIndexConfig(indexName);
                FetchTimeStore.setIndexSetting(context, symbol, lineType, indexName, config.getIndexValues());
                if (mainKlineChartView != null) {
                    mainKlineChartView.notifyIndexSettingChanged(indexName);
                }
                if (chartListener != null) {
                    chartListener.onKLineEnterIndexSetting(lineType, indexName);
                }
            }
        });
    }

    /**
     * Works like the main index listener, except that a sub index switch never starts a fetch; it
     * only reloads settings and redraws the sub chart.
     */
    private void setupSubKlineIndex(SubKlineIndexContainer subKlineIndexContainer) {

        // Offers a volume index only when the fragment was built with volume.
        subKlineIndexContainer.setHasVolumeIndex(hasVolume);

        ThemeConfig.IndexSettingTheme indexSetting = ThemeConfig.themeConfig.indexSetting;
        subKlineIndexContainer.setSettingViewBackground(indexSetting.background);
        subKlineIndexContainer.setOnIndexChangedListener(new OnIndexChangedListener() {
            @Override
            public void onShowIndexSetting(String indexName) {
                AppLogger.debugIfTagEnabled(logTag, TAG, "===onShowIndexSetting, indexName:" + indexName);
                if (chartListener != null) {
                    chartListener.onShowKLineEnterIndexSetting(lineType, indexName);
                }
            }

            @Override
            public void onIndexSwitched(String originIndex, String currentIndex) {
                refreshIndexSettings();
                if (subKlineChartView != null) {
                    subKlineChartView.switchIndex(currentIndex, symbol, lineType);
                }

                if (chartListener != null) {
                    chartListener.onKLineChangeIndexType(lineType, currentIndex);
                }
                if (klineGestureListener != null) {
                    klineGestureListener.hideHighlight();
                }
            }

            @Override
            public void onIndexSettingChanged(String indexName) {
                if (getActivity() == null) {
                    return;
                }
                Context context = getActivity().getApplicationContext();
                ConfigurableIndexValues config = IndicatorRegistry.getIndexConfig(indexName);
                FetchTimeStore.setIndexSetting(context, symbol, lineType, indexName, config.getIndexValues());
                if (subKlineChartView != null) {
                    subKlineChartView.notifyIndexSettingChanged(indexName);
                }
                if (chartListener != null) {
                    chartListener.onKLineEnterIndexSetting(lineType, indexName);
                }
            }
        });
    }

    /**
     * Built only when showIndexBanner is set, and forwards the banner's actions to the host with
     * the line type parsed from its string value. Closing the banner puts the main index back to
     * its default. The how-to action passes on only the four index names QK, TJ, QKT and BY; other
     * names are ignored.
     */
    private void setupIndexBanner(View parent) {
        if (!showIndexBanner) {
            return;
        }
        if (indexBannerAdapter == null) {
            indexBannerAdapter = new IndexPermissionManager();
        }
        ViewStub viewStub = (ViewStub) parent.findViewById(R.id.vs_chart_index_banner_view);
        View indexBannerContainerView = viewStub.inflate();
        indexBannerView = (IndexBannerView) indexBannerContainerView.findViewById(R.id.chart_index_banner_view);
        indexBannerView.setIndexBannerAdapter(indexBannerAdapter);
        indexBannerView.setIndexBannerListener(new IndexBannerView.IndexBannerListener() {
            @Override
            public void onRegister(View view, String currentLineType, String currentIndex) {
                chartListener.onRegister(LineType2.getByValue(currentLineType), currentIndex);
            }

            @Override
            public void onLogin(View view, String currentLineType, String currentIndex) {
                chartListener.onLogin(LineType2.getByValue(currentLineType), currentIndex);
            }

            @Override
            public void onOpenAccount(View view, String currentLineType, String currentIndex) {
                if (chartListener != null) {
                    chartListener.onOpenAccount(LineType2.getByValue(currentLineType), currentIndex);
                }
            }

            @Override
            public void onClose(View view) {
                mainKlineIndexContainer.setDefaultSelectedIndex();
            }

            @Override
            public void onApplyPermission(View view, String currentLineType, String currentIndex) {
                if (chartListener != null) {
                    chartListener.onApplyPermission(LineType2.getByValue(currentLineType), currentIndex);
                }
            }

            @Override
            public void onHowUse(View view, String currentLineType, String currentIndex) {
                if (chartListener != null) {
                    if ("QK".equals(currentIndex)) {
                        chartListener.onHowUseForQK();
                    } else if ("TJ".equals(currentIndex)) {
                        chartListener.onHowUseForTJ();
                    } else if ("QKT".equals(currentIndex)) {
                        chartListener.onHowUseForQKT();
                    } else if ("BY".equals(currentIndex)) {
                        chartListener.onHowUseForBY();
                    }
                }
            }

            @Override
            public void callPhone(View view, String currentLineType, String currentIndex) {
                chartListener.callPhone(LineType2.getByValue(currentLineType), currentIndex);
            }

            @Override
            public void onBindPhone(View view, String currentLineType, String currentIndex) {
                if (chartListener != null) {
                    chartListener.onBindPhone(LineType2.getByValue(currentLineType), currentIndex);
                }
            }
        });
    }

    private void setupMainKlineChart(View parent) {
        mainKlineChartView = (MainKlineChartView) parent.findViewById(R.id.chart_module_kline_chart_view);
        mainKlineChartView.setDecimalDigits(decimalDigits);
        // A maximum of 0 visible value labels means no values are printed on the candles.
        mainKlineChartView.setMaxVisibleValueCount(0);

        // The main chart draws the bottom time labels and a 5-label price axis inside the plot.
        // The right axis and legend are off, so the left axis is the only scale.
        ThemeConfig.KlineTheme theme = ThemeConfig.themeConfig.kline;

        initMainKlineChartViewSettings(theme);

        com.github.mikephil.charting.components.XAxis xAxis = mainKlineChartView.getXAxis();
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(2);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(theme.grid_color);
        xAxis.setTextColor(theme.bottom_axis_label_color);
        xAxis.setAxisLineColor(theme.bottom_axis_line_color);
        xAxis.setAxisLineWidth(1f);
        xAxis.setGridLineWidth(1f);

        com.github.mikephil.charting.components.YAxis yAxisLeft = mainKlineChartView.getAxisLeft();
        yAxisLeft.setLabelCount(5);
        yAxisLeft.setDrawGridLines(true);
        yAxisLeft.setDrawAxisLine(false);
        yAxisLeft.setStartAtZero(false);
        yAxisLeft.setGridColor(theme.grid_color);
        yAxisLeft.setTextColor(theme.left_axis_label_color);
        yAxisLeft.setPosition(com.github.mikephil.charting.components.YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxisLeft.setGridLineWidth(1f);

        mainKlineChartView.getAxisRight().setEnabled(false);
        mainKlineChartView.getLegend().setEnabled(false);

        // The main chart is both a gesture source and a registered observer, so drags and zooms on
        // it move the window shared with the sub chart.
        mainKlineChartView.setOnChartGestureListener(klineGestureListener);
        klineGestureListener.registerObserver(mainKlineChartView);

        mainKlineChartView.setTimerAxis(getTimerAxis());
    }

    private void initMainKlineChartViewSettings(ThemeConfig.KlineTheme theme) {
        // Zoom works only horizontally, and with zero offsets the plot fills the view, which is
        // why the axis labels are drawn inside it.
        mainKlineChartView.setPinchZoom(true);
        mainKlineChartView.setScaleYEnabled(false);
        mainKlineChartView.setDescription("");
        mainKlineChartView.setDrawGridBackground(true);
        mainKlineChartView.setDoubleTapToZoomEnabled(false);
        mainKlineChartView.setLogEnabled(false);
        mainKlineChartView.setViewPortOffsets(0, 0, 0, 0);

        mainKlineChartView.setGridBackgroundColor(theme.background);
    }

    private void clearKlineChart(QueryType queryType) {
        // Only a NORMAL failure or empty result clears the views. The cached indicator lines in
        // IndicatorRegistry are cleared too, so they are not drawn again over the next data set.
        if (queryType == QueryType.NORMAL) {
            mainKlineChartView.clear();
            subKlineChartView.clear();
            clearLineIndexes();
        }
    }

    private void clearLineIndexes() {
        // Clears every registered line indicator, not only the one selected.
        for (String indexName : IndicatorRegistry.getLineIndexNames()) {
            IndicatorRegistry.getIndexLine(indexName).clear();
        }
    }

    private void setupSubKlineChart(View parent) {
        // The sub chart hides its x labels, leaving them to the main chart, and shows 3 left-axis
        // labels with 2 decimals. Its 5 pixel bottom offset matches the avg volume chart.
        subKlineChartView = (SubKlineChartView) parent.findViewById(R.id.sub_kline_chart_view);
        subKlineChartView.setDecimalDigits(decimalDigits);
        subKlineChartView.setMaxVisibleValueCount(0);
        subKlineChartView.setDescription("");
        subKlineChartView.setTouchEnabled(true);
        subKlineChartView.setDragDecelerationFrictionCoef(0.95f);
        subKlineChartView.setDragEnabled(true);
        subKlineChartView.setScaleEnabled(true);
        subKlineChartView.setDrawGridBackground(true);
        subKlineChartView.setHighlightPerDragEnabled(true);
        subKlineChartView.setPinchZoom(true);
        subKlineChartView.setScaleYEnabled(false);
        subKlineChartView.setViewPortOffsets(0f, 0f, 0f, 5f);

        ThemeConfig.KlineTheme theme = ThemeConfig.themeConfig.kline;
        subKlineChartView.setGridBackgroundColor(theme.background);

        com.github.mikephil.charting.components.XAxis xAxis = subKlineChartView.getXAxis();
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(false);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(theme.grid_color);
        xAxis.setTextColor(theme.bottom_axis_label_color);
        xAxis.setDrawAxisLine(false);
        xAxis.setSpaceBetweenLabels(2);
        xAxis.setGridLineWidth(1f);

        com.github.mikephil.charting.components.YAxis yAxisLeft = subKlineChartView.getAxisLeft();
        yAxisLeft.setDrawGridLines(true);
        yAxisLeft.setLabelCount(3);
        yAxisLeft.setStartAtZero(false);
        yAxisLeft.setTextColor(theme.left_axis_label_color);
        yAxisLeft.setValueFormatter(new com.github.mikephil.charting.formatter.DefaultYAxisValueFormatter(2));
        yAxisLeft.setPosition(com.github.mikephil.charting.components.YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxisLeft.setGridColor(theme.grid_color);
        yAxisLeft.setGridLineWidth(1f);
        yAxisLeft.setDrawAxisLine(false);

        subKlineChartView.getAxisRight().setEnabled(false);
        subKlineChartView.getLegend().setEnabled(false);

        // The sub chart joins the same gesture listener as the main chart, so both always show the
        // same start and end indexes.
        subKlineChartView.setOnChartGestureListener(klineGestureListener);
        klineGestureListener.registerObserver(subKlineChartView);
    }

    /**
     * 显示平均图包含的VOLUME柱状图
     */
    private void showAvgVolume() {
        if (avgVolumeChartView.getVisibility() == View.GONE) {
            avgVolumeChartView.setVisibility(View.VISIBLE);
            avgGestureListener.registerObserver(avgVolumeChartView);

            avgVolumeChartView.setChartGestureListener(avgGestureListener);
        }
    }

    /**
     * 隐藏平均图包含的VOLUME柱状图
     */
    private void hideAvgVolume() {
        if (avgVolumeChartView.getVisibility() == View.VISIBLE) {
            avgVolumeChartView.setVisibility(View.GONE);
            avgGestureListener.unregisterObserver(avgVolumeChartView);
            avgVolumeChartView.deleteChartGestureListener();
        }
    }

    private void hideSubAvgDynamic() {
        if (subAvgDynamicLayout != null) {
            subAvgDynamicLayout.setVisibility(View.GONE);
        }
    }

    private void showSubAvgDynamic() {
        if (subAvgDynamicLayout != null) {
            subAvgDynamicLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the highlight through the listener of the kind of chart now shown, so a line-type
     * change does not leave a highlight on screen.
     */
    private void hideHighlight() {
        if (isKlineType()) {
            if (klineGestureListener != null) {
                klineGestureListener.hideHighlight();
            }
        } else {
            if (avgGestureListener != null) {
                avgGestureListener.hideHighlight();
            }
        }
    }

    private boolean isKlineType() {
        return LineType2.isKlineType(this.lineType);
    }

    private void refreshIndexSettings() {
        // Avg types have no k-line index containers, so there is nothing to load.
        if (lineType == LineType2.avg || lineType == LineType2.avg2d) {
            return;
        }
        loadIndexSettings(lineType);
        updateTjIndexConfig();
    }

    /**
     * For the selected main and sub index, copies the values stored for this symbol and line type
     * into the shared indicator config, or the config's defaults when none are stored. Indexes
     * without a valid config are skipped.
     */
    private void loadIndexSettings(LineType2 lineType) {
        if (getActivity() == null) {
            return;
        }
        Context context = getActivity().getApplicationContext();
        String[] indexNames = new String[] { mainKlineIndexContainer.getCurrentIndex(),
                subKlineIndexContainer.getCurrentIndex() };
        for (String indexName : indexNames) {
            if (IndicatorRegistry.isValidIndexConfig(indexName)) {
                int[] indexValues = FetchTimeStore.getIndexSetting(context, symbol, lineType, indexName);
                ConfigurableIndexValues config = IndicatorRegistry.getIndexConfig(indexName);
                if (indexValues == null) {
                    indexValues = config.getDefaultIndexValues();
                }

                config.setIndexValues(indexValues);
            }
        }

    }

    /**
     * The previous schedule is always cancelled first. avg, avg2d and k1d then return without
     * starting one, because their own data already holds the live price. Minute types poll the avg
     * data center and week or month types poll the k1d one, since those feed
     * computeQuoteForLineType. Any other line type raises IllegalStateException.
     */
    private void restartQuotePriceSchedule() {
        // 取消上一个周期的数据点抓取timer
        if (quotePriceScheduler != null) {
            quotePriceScheduler.cancelQuotePriceSchedule();
        }
        if (lineType == LineType2.avg2d || AVG_AND_DAILY_LINE_TYPES.contains(lineType)) {
            return;
        }
        if (lineType == LineType2.k5m || lineType == LineType2.k15m || lineType == LineType2.k30m ||
                lineType == LineType2.k60m || lineType == LineType2.k120m || lineType == LineType2.k180m ||
                lineType == LineType2.k240m) {
            quotePriceScheduler = QuoteDataCenterFactory.getDataCenter(symbol, LineType2.avg);
        } else if (lineType == LineType2.k1w || lineType == LineType2.k1M) {
            quotePriceScheduler = QuoteDataCenterFactory.getDataCenter(symbol, LineType2.k1d);
        } else {
            throw new IllegalStateException("switchQuotePriceTimer do not support the lineType: " + lineType);
        }

        // getActivity must be non-null here. Responses go to this fragment as response listener.
        quotePriceScheduler.withContext(getActivity().getApplicationContext()).withResponseListener(this)
                .startQuotePriceSchedule();
    }

    private void updateTjIndexConfig() {
        // Only while TJ is the main index, its config for this symbol and line type is pushed into
        // the shared EnvelopeConfig singleton.
        if (mainKlineIndexContainer.getCurrentIndex().equals("TJ")) {
            IndexConfig config = IndexConfigRegistry.getIndexConfig(symbol, lineType.value,
                    mainKlineIndexContainer.getCurrentIndex());
            EnvelopeConfig.getInstance().updateConfig(config);
        }
    }

    /**
     * These two checks let onNewQkData pass only QK and QKT data.
     */
    private boolean isQktIndex() {
        return mainKlineIndexContainer.getCurrentIndex().equals("QKT");
    }

    private boolean isQkIndex() {
        return mainKlineIndexContainer.getCurrentIndex().equals("QK");
    }

    private void changeLineType(LineType2 toLineType) {
        // lineType is set first because every later step reads it. The container switch may
        // inflate the k-line stub, and prepareFetch runs before fetchData. Highlight, index
        // settings, quote polling and the reminder are reset for the new type before the host is
        // told.
        AppLogger.debugIfTagEnabled(logTag, TAG, "===onChangeLineType, time:" + DateTime.now().toString());
        this.lineType = toLineType;

        this.updateContainerVisibility(toLineType);
        notifyKlineLineType(null);

        prepareFetch();
        AppLogger.debugIfTagEnabled(logTag, TAG, "===start to fetch normal and future, time:" + DateTime.now().toString());
        fetchData();
        hideHighlight();
        refreshIndexSettings();
        restartQuotePriceSchedule();
        refreshNetRemind();
        if (chartListener != null) {
            chartListener.onChangeLineType(this.lineType);
        }

    }

    private void updateContainerVisibility(LineType2 lineType) {
        // setupKlineContainer runs even when switching to an avg type, so klineContainer is never
        // null when its visibility is set below.
        setupKlineContainer(getView());

        if (lineType == LineType2.avg || lineType == LineType2.avg2d) {
            klineContainer.setVisibility(View.GONE);
            avgContainer.setVisibility(View.VISIBLE);
        } else {
            avgContainer.setVisibility(View.GONE);
            klineContainer.setVisibility(View.VISIBLE);
        }
    }

    private void refreshNetRemind() {
        // Inflates the reminder if needed and then hides it, so an old failure banner is gone
        // before a new fetch.
        if (getView() == null) {
            return;
        }

        showNetRemind(getView());
        netRemindView.setVisibility(View.GONE);
    }

    private void notifyKlineLineType(String overrideIndex) {
        // Only k-line types have a main index container to update. changeLineType passes null, and
        // refreshIndexPermissions passes the builder's override.
        if (isKlineType()) {
            mainKlineIndexContainer.setOnLineTypeChanged(symbol, lineType.value, overrideIndex);
        }
    }

    @Override
    public void onQueryHistory() {
        if (dataCenter.canFetchHistory()) {
            showProgress();
            dataCenter.fetchHistory();
        }
    }

    @Override
    public void onQueryFuture() {

    }

    private void setShowIndexBanner(boolean showIndexBanner) {
        this.showIndexBanner = showIndexBanner;
    }

    public void setHasVolume(boolean hasVolume) {
        this.hasVolume = hasVolume;
    }

    private void setShowTab(boolean showTab) {
        this.showTab = showTab;
    }

    /**
     * The observer is registered only when this method creates the adapter. It reads the listener
     * field each time it runs, so replacing the listener later still works, and it passes the
     * adapter's resource map, current index and permission type.
     */
    public void setIndexbannerChangedListener(IndexBannerListener l) {
        this.indexBannerChangedListener = l;
        if (indexBannerAdapter == null) {
            indexBannerAdapter = new IndexPermissionManager();
            indexBannerAdapter.registerObserver(new IndexPermissionManager.PermissionObserver() {

                @Override
                public void onChanged() {
                    if (indexBannerChangedListener != null && indexBannerAdapter != null) {
                        indexBannerChangedListener.onIndexBannerChanged(indexBannerAdapter.getIndexBannerResMap(),
                                indexBannerAdapter.getCurrentIndex(), indexBannerAdapter.getPermissionType());
                    }
                }
            });
        }
    }

    public void setLineTypeTabContainer(ChartView container) {
        // The container must not be null. Its index permissions are applied at once for the
        // current symbol, and each tab change goes through changeLineType.
        this.lineTypeTabContainer = container;
        this.lineTypeTabContainer.setIndexPermissions(symbol);
        this.lineTypeTabContainer.setOnLineTypeChangeListener(new LineTypeChangeListener() {

            @Override
            public void onLineTypeChanged(LineType2 currentLineType, LineType2 previousLineType) {
                changeLineType(currentLineType);

            }
        });

    }

    public void setChartListener(ChartEventListener listener) {
        this.chartListener = listener;
    }

    public void setSubAvgDynamicView(SubAvgDynamicLayout subAvgDynamicLayout) {
        // Attaching here as well as in onCreateView lets the host supply the layout before or
        // after the view exists.
        this.subAvgDynamicLayout = subAvgDynamicLayout;
        attachSubAvgDynamicLayout(subAvgDynamicLayout);
    }

    final void hideNetRemindAndRefresh(View view) {
        // Click handler of the reminder: hides it and fetches the current line type again.
        netRemindView.setVisibility(View.GONE);
        fetchData();
    }

    @Override
    public void stop() {
        super.stop();
        if (quotePriceScheduler != null) {
            quotePriceScheduler.cancelQuotePriceSchedule();
        }
        mainHandler.removeCallbacks(netRemindRunnable);
        if (quoteSubscription != null) {
            quoteSubscription.unsubscribe();
        }
    }

    public void onNewQuotePrice(StockTick quotePrice) {
        // Ignores ticks while inactive or for another symbol.
        if (!isActive() || !symbol.equals(quotePrice.sid))
            return;

        quotePrice.fixDate();

        // The avg provider always receives the tick, because it is the source of minute bars even
        // when a k-line type is shown.
        QuoteDataProvider avgProvider = DataProviderFactory.getDataProvider(symbol, LineType2.avg);
        avgProvider.setLatestQuotePrice(quotePrice);
        QuoteDataProvider provider = DataProviderFactory.getDataProvider(symbol, lineType);
        // Nothing is drawn until the displayed type has its first data. Avg types redraw as
        // FUTURE. K-line types redraw only when computeQuoteForLineType could build the bar, which
        // is null while the source data is not initialized.
        if (!provider.isDataInitial()) {
            return;
        }
        if (lineType == LineType2.avg || lineType == LineType2.avg2d) {
            updateAvgChart(QueryType.FUTURE);
        } else {
            StockTick quote = computeQuoteForLineType(quotePrice, symbol);

            if (quote != null) {
                provider.setLatestQuotePrice(quote);
                updateKlineChart(QueryType.FUTURE);
            }
        }
    }

    public void onNewQkData(QkData qkData) {
        // Passes a QK update only when its symbol, line type and index all match the current view
        // and the main index is QK or QKT.
        if (!isActive() || !symbol.equals(qkData.sid))
            return;
        if (!isCurrentLine(LineType2.getByValue(qkData.lineType))) {
            return;
        }
        if (!qkData.indexName.equals(mainKlineIndexContainer.getCurrentIndex())) {
            return;
        }
        if (!(isQkIndex() || isQktIndex())) {
            return;
        }
        handleQkData(qkData);
    }

    private void handleQkData(QkData qkData) {
        // The follow-up fetch for the next trade date happens only when the current data center
        // supports QK notifications.
        if (dataCenter instanceof QkNotifier) {
            ((QkNotifier) dataCenter).fetchQkDataForNotification(qkData.tradeDateNext);
        }
    }

    public void release() {
        // Either k-line view may be null for avg types or after onDestroyView.
        if (mainKlineChartView != null) {
            mainKlineChartView.release();
        }
        if (subKlineChartView != null) {
            subKlineChartView.release();
        }
    }

    /**
     * Does nothing until both the container and the layout exist. For that reason it is called
     * from onCreateView and from setSubAvgDynamicView, whichever happens last. A view already in
     * this container is not added again. One left in an old container is removed from it first,
     * since Android throws when adding a child that has a parent.
     * Index 0 places it beneath the container's other children.
     */
    private void attachSubAvgDynamicLayout(SubAvgDynamicLayout subAvgDynamicLayout) {
        if (subAvgContainer == null || subAvgDynamicLayout == null) {
            return;
        }
        if (this.subAvgDynamicLayout.getParent() == subAvgContainer) {
            return;
        }
        if (this.subAvgDynamicLayout.getParent() != null) {
            ((ViewGroup) this.subAvgDynamicLayout.getParent()).removeView(this.subAvgDynamicLayout);
        }
        subAvgContainer.addView(this.subAvgDynamicLayout, 0);
        avgIndexContainer.setDynamicIndexName(subAvgDynamicLayout.getDynamicIndexName());
    }

    /**
     * Callbacks that hand navigation, orientation, account and index-setting actions to the host.
     * Most calls from this fragment check for a null listener first.
     */
    public interface ChartEventListener {

        void onShowHighLight(LineType2 lineType);

        void onChangeLineType(LineType2 lineType);

        void toLandscape(LineType2 lineType, boolean needRevert);

        void toPortrait(LineType2 lineType);

        void onRegister(LineType2 lineType, String indexName);

        void onLogin(LineType2 lineType, String indexName);

        void onOpenAccount(LineType2 lineType, String indexName);

        void onApplyPermission(LineType2 lineType, String indexName);

        void onHowUseForTJ();

        void onHowUseForQKT();

        void onHowUseForBY();

        void onHowUseForQK();

        void onBindPhone(LineType2 lineType, String indexName);

        void callPhone(LineType2 lineType, String indexName);

        void onKLineEnterIndexSetting(LineType2 lineType, String indexName);

        void onShowKLineEnterIndexSetting(LineType2 lineType, String indexName);

        void onKLineChangeIndexType(LineType2 lineType, String indexName);

        void onAvgIndexSwitched(String indexName);

        void onIndexSettingButtonClick(AddOrSubtractButtonLayout.SettingAction action);
    }

    /**
     * Configures a new fragment before it is attached. These values are read when onCreateView
     * runs, and the saved bundle replaces them after recreation.
     */
    public static class ChartFragmentBuilder {
        ChartFragment fragment;
        /**
         * Held until build, which places it as the avg provider's latest price.
         */
        private StockTick snapshot;

        public ChartFragmentBuilder() {
            fragment = new ChartFragment();
        }

        public ChartFragmentBuilder withCategoryId(String categoryId) {
            fragment.setCategoryId(categoryId);
            return this;
        }

        public ChartFragmentBuilder withBondCategory(String bondCategory) {
            fragment.setBondCategory(bondCategory);
            return this;
        }

        public ChartFragmentBuilder withLineType(String stockLineType) {
            // A null or empty value keeps the fragment's default line type.
            if (!TextUtils.isEmpty(stockLineType))
                fragment.setLineType(stockLineType);
            return this;
        }

        public ChartFragmentBuilder withHasVolume(boolean hasVolume) {
            fragment.setHasVolume(hasVolume);
            return this;
        }

        public ChartFragmentBuilder withDefaultDynamicIndex(String overrideIndex) {
            // Sets the field directly; refreshIndexPermissions applies it once.
            fragment.defaultDynamicIndex = overrideIndex;
            return this;
        }

        public ChartFragmentBuilder withShowIndexBanner(boolean showIndexBanner) {
            fragment.setShowIndexBanner(showIndexBanner);
            return this;
        }

        public ChartFragmentBuilder withDecimalDigits(int decimalDigits) {
            fragment.setDecimalDigits(decimalDigits);
            return this;
        }

        public ChartFragmentBuilder withSnapshoot(StockTick snapshoot) {
            // The date is fixed when the snapshot is stored, as onNewQuotePrice does for live
            // ticks.
            this.snapshot = snapshoot;
            if (this.snapshot != null) {
                this.snapshot.fixDate();
            }
            return this;
        }

        public ChartFragmentBuilder withShowTab(boolean showTab) {
            fragment.setShowTab(showTab);
            return this;
        }

        public ChartFragment build() {
            // The snapshot goes to the avg provider of the fragment's symbol at the moment build
            // runs, so the chart can show a price before the first load completes.
            if (snapshot != null) {
                QuoteDataProvider avgProvider = DataProviderFactory.getDataProvider(fragment.symbol, LineType2.avg);
                avgProvider.setLatestQuotePrice(snapshot);
            }
            return fragment;
        }
    }
}

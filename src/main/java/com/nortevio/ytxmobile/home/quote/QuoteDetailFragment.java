/*
 * Shows the detail screen for one quotation category. The screen holds a chart child fragment, a
 * quote summary panel, trade tabs with a slide-up holding-order list, strategy events and an
 * optional product-introduction web page. onCreate reads the arguments, or the saved state, into
 * categoryId, lineType, indexName and sourceType and resolves category and snapshot from them, and
 * later steps read category.id directly. onViewCreated builds the chart and the event view,
 * onActivityCreated builds the summary panel, and onStart builds the trade tab chosen by the
 * user's business type. Live data flows only while the fragment is resumed and user-visible:
 * subscribeQuotes registers with MessageProxy and starts the chart, and onPause or a false
 * visibility hint calls unsubscribeQuotes. Quotes and qiankun records whose id matches this
 * category are forwarded to the summary adapter and the chart.
 */
package com.nortevio.ytxmobile.home.quote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.nortevio.chart.ChartFragment;
import com.nortevio.chart.ChartListener;
import com.nortevio.chart.data.QkData;
import com.nortevio.chart.indexsetting.IndexPermissionManager;
import com.nortevio.chart.listener.IndexBannerListener;
import com.nortevio.chart.widget.LineTypeTabContainer;
import com.nortevio.chart.widget.SubAvgDynamicLayout;
import com.nortevio.data.ImportantEvent;
import com.nortevio.chart.data.LineType2;
import com.nortevio.data.LoginInfoResult;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.Qiankun;
import com.nortevio.quotation.Quote;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.DateUtils2;
import com.nortevio.tools.DensityUtil;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.home.adapter.QuoteDetailAdapter;
import com.nortevio.ytxmobile.home.helper.QuoteCategoryManager;
import com.nortevio.ytxmobile.home.model.QuoteDetail;
import com.nortevio.ytxmobile.home.quote.adatper.HoldingOrderAdapter;
import com.nortevio.ytxmobile.home.quote.adatper.ImportantEventView;
import com.nortevio.ytxmobile.home.quote.adatper.QuoteNewPointAdapter;
import com.nortevio.ytxmobile.home.quote.diurnal.QuoteDetailModel;
import com.nortevio.ytxmobile.home.warning.WarningSettingActivity;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.nortevio.ytxmobile.quotepage.QuoteTradeButtonsListener;
import com.nortevio.ytxmobile.support.config.ConfigManager;
import com.nortevio.ytxmobile.support.config.DataLoader;
import com.nortevio.ytxmobile.support.utils.BusinessUtils;
import com.nortevio.ytxmobile.support.webview.WebUrlBuilder;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.nortevio.ytxmobile.support.widgets.YtxEducationPage;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;
import com.nortevio.ytxmobile.support.widgets.YtxWebViewContainer;
import com.nortevio.ytxmobile.trade.TradeErrorSubscriber;
import com.nortevio.ytxmobile.trade.closePosition.ClosePositionActivity;
import com.nortevio.ytxmobile.trade.dialog.TradeLoginDialog;
import com.nortevio.logutil.AppLogger;
import com.google.common.collect.Lists;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradeError;
import com.belromex.trade2.TradePreferences;
import com.belromex.trade2.model.TradeHoldingSum;
import com.belromex.trade2.model.result.HoldingSumResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class QuoteDetailFragment extends BaseFragment implements View.OnClickListener, MessageProxy.QuoteListener,
        HoldingOrderAdapter.HoldingOrderListener, ImportantEventView.OnEventClickListener {

    /**
     * Appends the identity hash in hex to the class name, so log lines from two instances alive at
     * once can be told apart.
     */
    private final String logTag = getClass().getSimpleName() + Integer.toHexString(hashCode());

    /**
     * These keys are shared by the arguments bundle built in newInstance and the bundle written in
     * onSaveInstanceState, so readArguments can read either one with the same keys.
     */
    private static final String ARGUMENTS_CATEGORY_ID = "arguments_category_id";
    private static final String ARGUMENTS_LINE_TYPE = "arguments_line_type";
    private static final String ARGUMENTS_INDEX_NAME = "arguments_index_name";
    private static final String ARGUMENTS_SOURCE_TYPE = "arguments_source_type";

    /**
     * lineType is the chart's current period: it is read from the bundle, defaulted to the average
     * line in initChart when empty, and replaced by changeLineType.
     */
    String categoryId;
    String lineType;
    private String indexName;

    /**
     * snapshot is the last known quote for category; it seeds both the chart and the summary panel
     * before any live quote arrives.
     */
    Quote snapshot;
    Category category;

    /**
     * Screen height in pixels; resetHoldingOrderPosition parks the holding panel at this y so it
     * sits below the visible area.
     */
    private int screenHeight;

    // dependent view
    @InjectView(R.id.container)
    ViewGroup content;
    /**
     * initTradeTab keeps at most one of the two trade containers visible, depending on business
     * type. Each container is inflated from its stub on first use and only shown again on later
     * starts.
     */
    private ViewGroup tradeTabContainer; // inflated
    private ViewGroup mobileTradeTabContainer;
    /**
     * holdingOrderView is the inflated stub root, and its visibility is what toggleHoldingOrder
     * tests. holdingOrderContainer is the inner panel that is animated up and down.
     */
    private View holdingOrderContainer;// inflated
    private View holdingOrderView;
    @InjectView(R.id.rl_quotation)
    ViewGroup quotationView;
    @InjectView(R.id.vs_product_introduce)
    @Optional
    ViewStub stubProductIntroduce;
    /**
     * Inflated from stubProductIntroduce the first time the chart reports a permitted index
     * banner, then reused and only shown or hidden.
     */
    YtxWebViewContainer introduceWebView;
    @InjectView(R.id.rl_right_action)
    @Optional
    LinearLayout titleRightAction;
    @InjectView(R.id.ytx_title)
    @Optional
    YtxTitle ytxTitle;
    @InjectView(R.id.vs_slide_chart_education)
    ViewStub stubSlideChartEducation;
    @InjectView(R.id.vs_drag_chart_education)
    ViewStub stubDragChartEducation;
    /**
     * Each education page is inflated at most once per view; a non-null field stops
     * showEducationIfNeeded from inflating its stub a second time.
     */
    private YtxEducationPage slideEducationPage;
    private YtxEducationPage dragEducationPage;

    private ChartFragment chartFragment;
    private LineTypeTabContainer lineTypeTabContainer;
    private SubAvgDynamicLayout subAvgLayout;

    /**
     * 行情信息布局
     */
    private QuoteDetailAdapter quoteDetailAdapter;

    /**
     * 持仓单管理器
     */
    private HoldingOrderAdapter holdingOrderAdapter;

    /**
     * The in-flight holding-summary request. cancelHoldingRequest unsubscribes it so a newer
     * request or a pause drops stale results.
     */
    private Subscription holdingSubscription;
    private TextView holdingUpdateTime;
    private View holdingRefreshingContainer;
    private View holdingRefreshing;
    private View holdingUpdateContainer;

    private QuoteNewPointAdapter newPointAdapter;

    private ImportantEventView importantEventView;

    /**
     * Created only for the mobile trade tab, in initTradePanel; onItemClick calls it and it is
     * cleared in onDestroyView.
     */
    private QuoteTradeButtonsListener tradePanel;
    private ChartListener chartListener;
    private String sourceType;

    /**
     * The values travel in the arguments bundle so they are still present when the framework
     * recreates the fragment. Any value may be null; an empty lineType is replaced in initChart.
     */
    public static QuoteDetailFragment newInstance(String categoryId,
                                                  String lineType, String indexName, String sourceType) {
        QuoteDetailFragment fragment = new QuoteDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENTS_CATEGORY_ID, categoryId);
        bundle.putString(ARGUMENTS_LINE_TYPE, lineType);
        bundle.putString(ARGUMENTS_INDEX_NAME, indexName);
        bundle.putString(ARGUMENTS_SOURCE_TYPE, sourceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLogger.debug(logTag, "===onCreate===");
        super.onCreate(savedInstanceState);
        // Must run before the config load and the page-view report, because both read fields of
        // category.
        readArguments(savedInstanceState);
        Context context = getActivity();
        ConfigManager.loadConfig(context, category.id);
        reportPageView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.debug(logTag, "===onCreateView===");
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_quote_detail, container, false);
        ButterKnife.inject(this, contentView);
        // The second member of the resolution pair is used as the screen height.
        screenHeight = DensityUtil.getResolution(getActivity()).second;
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initChart must come first: it creates chartFragment, used below, and subAvgLayout, which
        // initImportantEventView wraps.
        initChart(savedInstanceState);
        initImportantEventView();
        lineTypeTabContainer = (LineTypeTabContainer) view.findViewById(R.id.line_type_tab_container);
        chartFragment.setLineTypeTabContainer(lineTypeTabContainer);
        // The callback posts its work to the UI thread before touching views, and the whole banner
        // change is dropped if the fragment is no longer attached to an activity.
        chartFragment.setIndexbannerChangedListener(new IndexBannerListener() {
            @Override
            public void onIndexBannerChanged(Map<String, Integer> bannerResMap, final String indexName, final IndexPermissionManager.PermissionType permissionType) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppLogger.debug("---onIndexBannerChanged");
                            // The introduction is shown only for a named index whose permission
                            // type is present and not NONE; every other case hides any page
                            // already shown.
                            if (!TextUtils.isEmpty(indexName) && permissionType != null && permissionType != IndexPermissionManager.PermissionType.NONE) {
                                if (introduceWebView == null) {
                                    // A ViewStub can be inflated only once because it leaves the
                                    // hierarchy afterwards, so the inflated container is kept and
                                    // reused on later banner changes.
                                    introduceWebView = (YtxWebViewContainer) stubProductIntroduce.inflate();
                                }
                                String introduceUrl = ChartListener.getIntroduceUrl(QuoteDetailFragment.this.getActivity(), indexName, permissionType);
                                // An index without an introduction URL hides the page instead of
                                // loading a blank one.
                                if (TextUtils.isEmpty(introduceUrl)) {
                                    hideIntroduce();
                                } else {
                                    // The builder appends session and client parameters to the
                                    // base URL before the page loads.
                                    String urlStr = new WebUrlBuilder(getActivity(), introduceUrl).addToken().addAgent().addEnv().addServerId().addMarketType(false).addAppVersion(false).build();
                                    AppLogger.debug("---onIndexBannerChanged url = " + urlStr);
                                    introduceWebView.setVisibility(View.VISIBLE);
                                    introduceWebView.loadUrl(urlStr);
                                    // A dedicated page view is reported for these two index names
                                    // only; other names load the page without a report.
                                    if (indexName.equals("TJ")) {
                                        StatisticsAgent.onPV("tj_intro");
                                    } else if (indexName.equals("BY")) {
                                        StatisticsAgent.onPV("by_intro");
                                    }
                                }
                            } else {
                                hideIntroduce();
                            }
                        }
                    });
                }
            }
        });

        // 等布局完成后再显示引导页
        if (getUserVisibleHint()) {
            // Posting defers the check until after the pending layout pass. It runs here only if
            // the fragment is user-visible at creation, and changeLineType repeats the check
            // later.
            view.post(new Runnable() {
                @Override
                public void run() {
                    showEducationIfNeeded();
                }
            });
        }
    }

    /**
     * The web view is paused before it is hidden so it stops its work. The guard makes the call a
     * no-op when the page was never inflated or is already gone.
     */
    private void hideIntroduce() {
        if (introduceWebView != null && introduceWebView.getVisibility() != View.GONE) {
            introduceWebView.onPause();
            introduceWebView.setVisibility(View.GONE);
        }
    }

    /**
     * The orientation at creation chooses the page name, and the category name is attached as the
     * quote parameter.
     */
    private void reportPageView() {
        boolean isLandScapeMode = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (isLandScapeMode) {
            StatisticsAgent.onPV("chart_page_landscape", "quote", category.name);
        } else {
            StatisticsAgent.onPV("chart_page_portrait", "quote", category.name);
        }
    }

    /**
     * Writes the same keys that readArguments falls back to. The index name is not among them, so
     * a restore from this bundle alone leaves indexName null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARGUMENTS_CATEGORY_ID, categoryId);
        outState.putString(ARGUMENTS_LINE_TYPE, lineType);
        outState.putString(ARGUMENTS_SOURCE_TYPE, sourceType);
    }

    /**
     * Sets up the chart child fragment, its sub-average view and its listener. onViewCreated,
     * initImportantEventView and subscribeQuotes all rely on chartFragment and subAvgLayout being
     * set by this method.
     */
    private void initChart(Bundle savedInstanceState) {
        if (TextUtils.isEmpty(lineType)) {
            lineType = LineType2.avg.value;
        }
        String tag = "chart_view";
        // After recreation the child fragment manager may already hold the chart under this tag,
        // and in that case it is reused instead of being rebuilt from the arguments.
        chartFragment = (ChartFragment) getChildFragmentManager().findFragmentByTag(tag);
        if (chartFragment == null) {
            chartFragment = new ChartFragment.ChartFragmentBuilder()
                    .withCategoryId(category.id)
                    .withLineType(lineType)
                    .withDefaultDynamicIndex(indexName)
                    .withBondCategory(category.bondCategory)
                    .withShowTab(true)
                    .withShowIndexBanner(false)
                    .withHasVolume(hasOffset())
                    .withDecimalDigits(category.decimalDigits)
                    .withSnapshoot(QuoteCategoryManager.toChartData(snapshot)).build();
        }
        // executePendingTransactions attaches the chart at once, so the setters below and the
        // calls in onViewCreated act on an attached fragment. commitAllowingStateLoss lets the
        // commit proceed even after state has been saved.
        getChildFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.rl_kline_container, chartFragment, tag).commitAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();

        // Inflated without a parent and handed to the chart, which hosts it; the important-event
        // view is built on top of it.
        subAvgLayout = (SubAvgDynamicLayout) LayoutInflater.from(getActivity()).inflate(R.layout.widget_quote_sende_layout, null);
        chartFragment.setSubAvgDynamicView(subAvgLayout);

        // Each view creation makes a new listener, bound to this fragment.
        chartListener = new ChartListener(QuoteDetailFragment.this);
        chartFragment.setChartListener(chartListener);
    }

    /**
     * Decides whether the chart shows volume: offSet 1 gives no volume pane, while offSet 2 or
     * more gives one.
     */
    private boolean hasOffset() {
        return category.offSet > 1;
    }

    /**
     * The assist layout is inflated first. The snapshot is then wrapped in a QuoteDetail so the
     * panel shows values before the first live quote.
     */
    private void initQuoteDetail(View view) {
        initQuotationAssist(view);
        QuoteDetail detail = new QuoteDetail(snapshot);
        quoteDetailAdapter = new QuoteDetailAdapter(getActivity().getApplicationContext(), view);
        quoteDetailAdapter.setDetail(detail);
    }

    /**
     * Nothing is built in landscape. For the YG_M business type the generic tab is hidden and the
     * mobile tab is used only when the category is among the supported goods; on first use its
     * stub is inflated with the trade panel, the holding panel and the view-point adapter. Other
     * business types hide the mobile tab and use the generic tab with its trade entry button.
     * Because this runs on every onStart, later calls only make the cached container visible
     * again.
     */
    private void initTradeTab(View rootView) {
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (UserHelper.getInstance(getActivity()).getCurrentBusinessType() == LoginInfoResult.BusinessType.YG_M) {
                hideTradeTab();

                List<String> supportedCodes = TradePreferences.getSupportedGoods();
                if (!supportedCodes.contains(category.id)) {
                    // For an unsupported category both tabs stay hidden.
                    return; // 当前合约不可交易时直接返回
                }

                if (mobileTradeTabContainer == null) {
                    ViewStub stub = (ViewStub) rootView.findViewById(R.id.vs_quote_m_trade_tab_container);
                    // After its first inflation the stub is no longer in the hierarchy and
                    // findViewById returns null, so a second inflation is skipped.
                    if (stub != null) {
                        mobileTradeTabContainer = (ViewGroup) stub.inflate();
                        initTradePanel(mobileTradeTabContainer);
                        initHoldingOrder(rootView);
                        initNewPointAdapter(mobileTradeTabContainer);
                    }
                } else {
                    mobileTradeTabContainer.setVisibility(View.VISIBLE);
                }
            } else {
                hideMobileTradeTab();
                if (tradeTabContainer == null) {
                    ViewStub stub = (ViewStub) rootView.findViewById(R.id.vs_quote_trade_tab_container);
                    if (stub != null) {
                        tradeTabContainer = (ViewGroup) stub.inflate();
                        setupTradeEntry(tradeTabContainer);
                        initNewPointAdapter(tradeTabContainer);
                    }
                } else {
                    tradeTabContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Inflates the holding stub, so it can run only once per view; it is called only from the
     * first mobile-tab inflation.
     */
    private void initHoldingOrder(View rootView) {
        ViewStub stub = (ViewStub) rootView.findViewById(R.id.vs_quote_holding_order_container);
        holdingOrderView = stub.inflate();
        holdingOrderContainer = holdingOrderView.findViewById(R.id.quote_holding_order_container);
        // Refresh taps go to onClick, which ignores them while a refresh is already running.
        holdingOrderContainer.findViewById(R.id.rl_refresh_holding).setOnClickListener(this);
        holdingUpdateTime = (TextView) holdingOrderContainer.findViewById(R.id.tv_holding_update_time);
        holdingRefreshingContainer = holdingOrderContainer.findViewById(R.id.holding_refreshing_container);
        holdingRefreshing = holdingOrderContainer.findViewById(R.id.holding_refreshing);
        holdingUpdateContainer = holdingOrderContainer.findViewById(R.id.rl_holding_update_container);
        // The panel starts hidden and parked below the screen until holdings arrive.
        resetHoldingOrderPosition();
        // Clicks on the root also go to onClick, which hides the panel only when the clicked id is
        // the mask id.
        holdingOrderView.setOnClickListener(this);
        LinearLayout stubContent = (LinearLayout) holdingOrderContainer.findViewById(R.id.quote_holding_order_content);
        holdingOrderAdapter = new HoldingOrderAdapter(getActivity(), stubContent);
        holdingOrderAdapter.setListener(this);
    }

    /**
     * The spinner is shown before loading. The request or the login dialog's cancel branch hides
     * it again.
     */
    private void onHoldingRefresh(View topTabContainer) {
        StatisticsAgent.onEV("chart_trade_position_refresh");
        showHoldingRefreshing();
        loadHoldingOrders(topTabContainer);
    }

    /**
     * An open panel closes on tap. Otherwise holdings are loaded, and the panel becomes visible
     * later through onDataChanged rather than here.
     */
    private void toggleHoldingOrder(View topTabContainer) {
        if (holdingOrderView.getVisibility() == View.VISIBLE) {
            hideHoldingOrder(); //如果订单列表显示，执行点击操作时隐藏
        } else {
            loadHoldingOrders(topTabContainer);
        }

    }

    /**
     * When auto-auth is set, a trade login dialog runs first. Success issues the request, while
     * cancel only stops the spinner, so the panel stays as it was.
     */
    private void loadHoldingOrders(View topTabContainer) {
        if (TradePreferences.isAutoAuth()) {
            TradeLoginDialog dialog = new TradeLoginDialog(getActivity());
            dialog.setFromSource("quote");
            dialog.setSuccessListener(new TradeLoginDialog.SuccessListener() {
                @Override
                public void onSuccess() {
                    requestHoldingOrders();
                }
            });
            dialog.setCancelListener(new TradeLoginDialog.CancelListener() {
                @Override
                public void onCancel() {
                    hideHoldingRefreshing();
                }
            });
            dialog.show();
        } else {
            requestHoldingOrders();
        }
    }

    /**
     * Holds the fragment through a weak reference so the trade panel's listener does not keep it
     * reachable. A click after the fragment has been collected does nothing.
     */
    private static class WeakTradeTabClickListener extends QuoteTradeButtonsListener.WeakTradeButtonListener {

        /**
         * A holding-order click reaches toggleHoldingOrder only while the reference still
         * resolves.
         */
        private WeakReference<QuoteDetailFragment> fragmentRef;

        public WeakTradeTabClickListener(QuoteDetailFragment fragment, QuoteTradeButtonsListener tradeButtons) {
            super(tradeButtons);
            fragmentRef = new WeakReference<>(fragment);
        }

        private QuoteDetailFragment getOwner() {
            return fragmentRef == null ? null : fragmentRef.get();
        }

        @Override
        public void onHoldingOrderClick(View view) {
            QuoteDetailFragment fragment = getOwner();
            if (fragment != null) {
                fragment.toggleHoldingOrder(view);
            }
        }

    }

    /**
     * The trade panel receives the source type and category before its listener is set.
     */
    private void initTradePanel(View topTabContainer) {
        tradePanel = new QuoteTradeButtonsListener(getActivity(), topTabContainer);
        tradePanel.setSourceType(sourceType);
        tradePanel.setCategory(category);
        tradePanel.setListener(new WeakTradeTabClickListener(this, tradePanel));
    }

    /**
     * The trade entry is optional in the layout, and its handler is set only when the button is
     * found.
     */
    private void setupTradeEntry(View topTabContainer) {
        View startTradeBtn = topTabContainer.findViewById(R.id.ll_quote_to_trade);
        if (startTradeBtn != null) {
            startTradeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsAgent.onEV("chartpage_trade", "sourceType", sourceType);
                    // A logged-out user gets the fast-login screen with a bottom-to-top animation.
                    // A logged-in user with an active account enters the current business, and any
                    // other user is sent to open an account.
                    if (!UserHelper.getInstance(getActivity()).isLogin()) {
                        StatisticsAgent.onEV("shortcut_login_intention", "type", "strategy");
                        Intent intent = FastLoginActivity.buildIntent(getActivity(), "from", "quote");
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.bottom_to_top_enter, R.anim.keep_exit);
                    } else {
                        if (UserHelper.getInstance(getActivity()).isActiveAccount()) {
                            BusinessUtils.launchCurrentBusiness(getActivity());
                        } else {
                            WebViewActivity.openAccount(getActivity());
                        }
                    }
                }
            });
        }
    }

    /**
     * The view-point adapter is created only when the container has both the tab bar and the
     * view-point button; otherwise newPointAdapter keeps its earlier value.
     */
    private void initNewPointAdapter(View topTabContainer) {
        View tabContainer = topTabContainer.findViewById(R.id.rl_tab_container);
        View viewPointBtn = topTabContainer.findViewById(R.id.ib_quote_viewpoint);
        if (tabContainer != null && viewPointBtn != null) {
            newPointAdapter = new QuoteNewPointAdapter(this, tabContainer, viewPointBtn);
        }
    }

    private void hideMobileTradeTab() {
        if (mobileTradeTabContainer != null) {
            mobileTradeTabContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The assist block appears only in portrait. Because stubs inflate once, this runs once per
     * view from onActivityCreated.
     */
    private void initQuotationAssist(View view) {
        boolean isShowQuotationLayout = getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isShowQuotationLayout) {
            LinearLayout quotationContainer = ButterKnife.findById(view, R.id.ll_quotation_container);
            // Floatation mode is checked before the market, so a floatation category in the SGE
            // market still gets the floatation layout with the alternate background.
            if (category.isFloatationMode()) {
                ViewStub stub = ButterKnife.findById(view, R.id.stub_quotation_assist_floatation);
                stub.inflate();
                quotationContainer.setBackgroundResource(R.drawable.quote_detail_background_sh);
            } else {
                if (isSgeMarket()) {
                    ViewStub stub = ButterKnife.findById(view, R.id.stub_quotation_assist_sh);
                    stub.inflate();
                    quotationContainer.setBackgroundResource(R.drawable.quote_detail_background_sh);
                } else {
                    ViewStub stub = ButterKnife.findById(view, R.id.stub_quotation_assist);
                    stub.inflate();
                    quotationContainer.setBackgroundResource(R.drawable.quote_detail_background);
                }
            }
        }
    }

    private void hideTradeTab() {
        if (tradeTabContainer != null) {
            tradeTabContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing before the holding panel is inflated. Otherwise it hides the root and moves the
     * panel instantly, with zero duration, to y = screenHeight.
     */
    private void resetHoldingOrderPosition() {
        if (holdingOrderContainer != null) {
            holdingOrderView.setVisibility(View.GONE);
            // Zero duration makes the move immediate, which fits the first setup and the error
            // paths.
            holdingOrderContainer.animate().y(screenHeight).setDuration(0).start();
        }
    }

    /**
     * Slides the panel to the content's height over 100 ms, which is the bottom edge of the
     * content area.
     */
    private void hideHoldingOrder() {
        holdingOrderView.setVisibility(View.GONE);
        holdingOrderContainer.animate().y(content.getHeight()).setDuration(100).start();
    }

    /**
     * The spinner container's visibility serves as the in-flight flag for refreshes.
     */
    private boolean isHoldingRefreshing() {
        return holdingRefreshingContainer.getVisibility() == View.VISIBLE;
    }

    private void showHoldingRefreshing() {
        holdingUpdateContainer.setVisibility(View.GONE);
        holdingRefreshingContainer.setVisibility(View.VISIBLE);
        Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_rotation);
        holdingRefreshing.startAnimation(rotation);
    }

    /**
     * Does nothing until the holding panel exists, because the login dialog's cancel branch can
     * call it.
     */
    private void hideHoldingRefreshing() {
        if (holdingUpdateContainer != null) {
            holdingUpdateContainer.setVisibility(View.VISIBLE);
            holdingRefreshingContainer.setVisibility(View.GONE);
            holdingRefreshing.clearAnimation();
        }
    }

    /**
     * Cancels any earlier request first, so only the latest result updates the panel, and results
     * are delivered on the main thread. A successful, non-empty body fills the adapter, stamps the
     * time and stops the spinner. A failure or an empty body parks the panel, stops the spinner
     * and shows a toast; an error runs the base handling and then the same reset.
     */
    private void requestHoldingOrders() {
        cancelHoldingRequest();
        holdingSubscription = TradeApi.queryHoldingSummary().observeOn(AndroidSchedulers.mainThread()).subscribe(new TradeErrorSubscriber<HoldingSumResult>(getActivity()) {
            @Override
            public void onNext(HoldingSumResult result) {
                // For example, a successful result with an empty body takes the else branch and
                // toasts the have_no_holding_order string.
                if (result.isSuccess() && result.body != null && !result.body.isEmpty()) {
                    holdingOrderAdapter.setHoldings(result.body);
                    updateHoldingTime();
                    hideHoldingRefreshing();
                } else {
                    // The server's message is used only for a failed result with non-empty text;
                    // every other case falls back to the no-holding string.
                    String msg = !result.isSuccess() && !TextUtils.isEmpty(result.msg) ? result.msg :
                            getActivity().getResources().getString(R.string.have_no_holding_order);
                    resetHoldingOrderPosition();
                    hideHoldingRefreshing();
                    ToastUtils.showToast(getActivity(), msg);
                }
            }

            // The base class handles the error first, and then the panel and spinner are returned
            // to their resting state.
            @Override
            public void handleError(TradeError error) {
                super.handleError(error);
                resetHoldingOrderPosition();
                hideHoldingRefreshing();
            }
        });
    }

    /**
     * The shown time is the device clock when the response arrived, not a time sent by the server.
     */
    private void updateHoldingTime() {
        long time = System.currentTimeMillis();
        holdingUpdateTime.setText(DateUtils2.format(time, "yyyy-MM-dd   HH:mm:ss"));
    }

    private void cancelHoldingRequest() {
        if (holdingSubscription != null) {
            holdingSubscription.unsubscribe();
            holdingSubscription = null;
        }
    }

    /**
     * Wraps subAvgLayout, so it must run after initChart has created that layout.
     */
    private void initImportantEventView() {
        importantEventView = new ImportantEventView(subAvgLayout);
        importantEventView.setOnEventClickListener(this);
    }

    /**
     * Each event the shared model delivers is bound into the event view attached to the chart's
     * sub-average area.
     */
    private void subscribeImportantEvents() {
        QuoteDetailModel.getInstance().addCallback(new Action1<ImportantEvent>() {
            @Override
            public void call(ImportantEvent importantEvent) {
                importantEventView.bind(importantEvent);
            }
        });
    }

    /**
     * Average modes get the slide guide, and every other line type gets the drag guide. Each guide
     * is shown at most once per activity, through the activity's flags, and at most once per view,
     * through the page fields.
     */
    private void showEducationIfNeeded() {
        if (getActivity() != null) {
            // The cast requires the host activity to be a QuoteDetailActivity.
            QuoteDetailActivity activity = (QuoteDetailActivity) getActivity();
            boolean isAvgMode = false;
            // Both the single-day and the two-day average line count as average mode.
            if (LineType2.avg.value.equals(lineType) || LineType2.avg2d.value.equals(lineType)) {
                isAvgMode = true;
            }
            // Marking the flag on the activity stops another fragment instance in the same
            // activity from showing the slide guide again.
            if (stubSlideChartEducation != null && slideEducationPage == null && isAvgMode && !activity.isSlideEducationShown()) {
                slideEducationPage = (YtxEducationPage) stubSlideChartEducation.inflate();
                slideEducationPage.setResourceIds(new int[]{R.drawable.quote_education_img_slide});
                activity.setSlideEducationShown(true);
            }
            if (stubDragChartEducation != null && dragEducationPage == null && !isAvgMode && !activity.isDragEducationShown()) {
                dragEducationPage = (YtxEducationPage) stubDragChartEducation.inflate();
                dragEducationPage.setResourceIds(new int[]{R.drawable.quote_education_img_drag});
                activity.setDragEducationShown(true);
            }
        }
    }

    /**
     * Returns null when no line type maps from the source, and the caller then skips the record.
     * The field value is parsed as an int, so non-numeric text throws NumberFormatException.
     */
    private QkData convertQiankun(Qiankun source) {
        QkData data = null;
        com.google.common.base.Optional<String> lineTypeOptional = QuoteCategoryManager.getLineValue(source);
        if (lineTypeOptional.isPresent()) {
            data = new QkData();
            data.sid = source.sid;
            data.lineType = lineTypeOptional.get();
            data.tradeDateNext = new DateTime(source.beginDateTime);
            data.tradeDatePre = new DateTime(source.updateTime);
            // The begin time becomes tradeDateNext and the update time becomes tradeDatePre.
            data.type = Integer.parseInt(source.field);
        }
        return data;
    }

    /**
     * Every item opens the trade panel's holding list, whatever the position; the position appears
     * only in the log.
     */
    @Override
    public void onItemClick(int position, TradeHoldingSum sum) {
        AppLogger.debug(logTag, "===on holding item clicked, index: " + position);
        tradePanel.openHoldingOrders();
        StatisticsAgent.onEV("chart_trade_position_detail");
    }

    /**
     * A logged-out user is sent to login. Otherwise an event without a category takes its first
     * tag's name before the web view opens. The read-more event is reported in both cases.
     */
    @Override
    public void onEventClick(ImportantEvent event) {
        if (getActivity() != null) {
            if (!UserHelper.getInstance(getActivity()).isLogin()) {
                Intent intent = FastLoginActivity.buildIntent(getActivity(), "chart_strategy", "");
                getActivity().startActivity(intent);
            } else {
                // For example, an event with an empty category and tags [A, B] is opened with
                // category A.
                if (TextUtils.isEmpty(event.category) && event.tags != null && event.tags.size() > 0) {
                    event.category = event.tags.get(0).name;
                }
                startActivity(WebViewActivity.buildIntent(getActivity(), event, true));
            }
            StatisticsAgent.onEV("chart_strategy_readmore");
        }
    }

    /**
     * Compares the category's market with "SGE" using equals.
     */
    private boolean isSgeMarket() {
        return category.market.equals("SGE");
    }

    /**
     * Does nothing for unsupported codes. It subscribes only this category, syncs categories by
     * timestamp, starts the chart and registers the view-point listener. When the data load
     * finishes, config and chart permissions are refreshed if the fragment is still attached.
     */
    private void subscribeQuotes() {
        if (QuoteCategoryManager.isSupportedCode(category.id)) {
            AppLogger.debug(logTag, "===subscribe onResume===");
            ArrayList<Category> categories = Lists.newArrayList(category);
            MessageProxy.getInstance().subscribe(categories, this);
            MessageProxy.getInstance().syncCategoriesByTimestamp();

            if (chartFragment != null) {
                chartFragment.start();
            }

            if (newPointAdapter != null) {
                newPointAdapter.registerListener();
                // The view-point width is four fifths of the display width; a 1080-pixel display
                // gives 864.
                newPointAdapter.setWidth(getActivity().getWindowManager().getDefaultDisplay().getWidth() * 4 / 5);
            }
            // The callback can arrive after detachment, hence the getActivity() check before the
            // config update and the permission refresh.
            DataLoader.getInstance().load(getActivity().getApplication(), new rx.functions.Action0() {
                @Override
                public void call() {
                    if (getActivity() != null) {
                        ConfigManager.updateConfig(getActivity(), category.id);
                        chartFragment.notifyUserPermissionChanged();
                    }
                }
            });
        }
    }

    /**
     * Called from onPause and whenever the visibility hint turns false, so it can run twice in a
     * row. It drops all proxy subscriptions, stops and releases the chart, cancels the holding
     * request and parks the panel.
     */
    private void unsubscribeQuotes() {
        MessageProxy.getInstance().unsubscribe();
        if (chartFragment != null) {
            chartFragment.stop();
            chartFragment.release();
        }
        cancelHoldingRequest();
        resetHoldingOrderPosition();
    }

    /**
     * New icons are built on every call. removeAllViews clears earlier ones, so repeated calls do
     * not stack duplicates in the title bar.
     */
    @Override
    protected void onTitleShown() {
        super.onTitleShown();
        if (ytxTitle != null) {
            ytxTitle.setTitle(category == null ? null : QuoteCategoryManager.getCategoryDisplayName(category));
        }
        ImageView warning = new ImageView(getContext());
        warning.setImageResource(R.drawable.quote_warning);
        ImageView categoryDetail = new ImageView(getContext());
        categoryDetail.setImageResource(R.drawable.category_introduce);
        LinearLayout.LayoutParams warningParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        warningParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.quote_warning_right_margin);
        warning.setLayoutParams(warningParams);
        int padding = getResources().getDimensionPixelSize(R.dimen.quote_title_padding);
        warning.setPadding(padding, padding, padding, padding);
        categoryDetail.setPadding(padding, padding, padding, padding);

        warning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWarningSetting();
            }
        });

        categoryDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProductList();
            }
        });

        if (titleRightAction != null) {
            titleRightAction.setVisibility(View.VISIBLE);
            // The introduction icon is added before the warning icon, so when present it sits to
            // the warning's left.
            titleRightAction.removeAllViews();
            // The product-list icon is shown only for a category with a non-empty id that has a
            // product introduction.
            if (category != null && !TextUtils.isEmpty(category.id) && QuoteCategoryManager.hasProductIntroduce(category.id)) {
                titleRightAction.addView(categoryDetail);
            }
            titleRightAction.addView(warning);
        }
    }

    @Override
    protected void onRightAction() {
        super.onRightAction();
        openWarningSetting();
    }

    /**
     * Opens the product list for this category's id in the web view, titled with the display name.
     * Nothing happens when category is null.
     */
    private void openProductList() {
        if (category != null) {
            Intent intent = WebViewActivity.buildIntent(getContext(), "https://win.example/wap/act/productList?id=" + category.id,
                    QuoteCategoryManager.getCategoryDisplayName(category), false, null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public void openWarningSetting() {
        getActivity().startActivity(WarningSettingActivity.buildIntent(getActivity(), category));
        StatisticsAgent.onEV("chartpage_alert");
    }

    /**
     * Ignored while detached. The orientation change recreates the activity, and reportPageView
     * then records the landscape page.
     */
    public void setLandscapeOrientation() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Bound by the view injector only when the layout has the portrait button.
     */
    @OnClick(R.id.btn_change_to_portrait)
    @Optional
    public void changeToPortrait() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Records the new period and reports it. Average modes hide the introduction page, and the
     * education check runs again for the new mode.
     */
    public void changeLineType(String lineType) {
        AppLogger.debug(logTag, "changeLineType: " + lineType);
        this.lineType = lineType;
        reportKlinePeriod();
        if (LineType2.avg.value.equals(lineType) || LineType2.avg2d.value.equals(lineType)) {
            hideIntroduce();
        }
        showEducationIfNeeded();
    }

    /**
     * Only the key-down of back is consumed; the matching key-up and every other key fall through
     * as unhandled.
     */
    @Override
    public boolean consumeKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitActivity();
            return true;
        }
        return false;
    }

    /**
     * Finishes the host activity with the reverse slide animation and reports the event as
     * handled.
     */
    @Override
    public boolean exitActivity() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.pop_left_to_right_enter, R.anim.pop_left_to_right_exit);
        return true;
    }

    private void reportKlinePeriod() {
        Map<String, String> params = new HashMap<>(1);
        params.put("period", lineType);
        StatisticsAgent.onPV("kline_period", params);
    }

    /**
     * Does nothing until the holding panel exists. Otherwise it shows the root and, after layout,
     * slides the panel up so it rests just above the mobile trade tab.
     */
    @Override
    public void onDataChanged() {
        if (holdingOrderContainer != null) {
            holdingOrderView.setVisibility(View.VISIBLE);
            holdingOrderContainer.post(new Runnable() {
                @Override
                public void run() {
                    // y = content height − (panel height + tab height); for example, 1600 − (600 +
                    // 120) = 880.
                    float y = content.getMeasuredHeight() - (holdingOrderContainer.getMeasuredHeight() + mobileTradeTabContainer.getMeasuredHeight());
                    holdingOrderContainer.animate().y(y).setDuration(100).start();
                }
            });
        }
    }

    @Override
    public void onCloseOrderClick(int position, TradeHoldingSum sum) {
        AppLogger.debug(logTag, "===on close order, index: " + position);
        StatisticsAgent.onEV("chart_trade_position_sell");
        Activity context = getActivity();
        if (context != null) {
            context.startActivity(ClosePositionActivity.buildIntent(context, sum));
        }
    }

    // implements MessageProxy.QuoteListener
    @Override
    public void onNewQuote(Quote quote) {
        // Quotes whose id differs from this category are ignored. A match updates the summary
        // panel and feeds the price into the chart.
        if (quote.getSid().equals(category.id)) {
            quoteDetailAdapter.updateQuote(quote);
            chartFragment.onNewQuotePrice(QuoteCategoryManager.toChartData(quote));
        }
    }

    @Override
    public void onQiankun(Qiankun qiankun) {
        // Only records for this category that convertQiankun can map reach the chart.
        if (qiankun.sid.equals(category.id)) {
            QkData qkData = convertQiankun(qiankun);
            if (qkData != null) {
                chartFragment.onNewQkData(qkData);
            }
        }
    }

    /**
     * Refresh taps are dropped while a refresh is running, and mask taps close the panel.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_refresh_holding) {
            if (isHoldingRefreshing()) {
                return;
            }
            onHoldingRefresh(v);
        } else if (v.getId() == R.id.quote_holding_order_mask) {
            hideHoldingOrder();
        }
    }

    /**
     * Pager visibility switches the live subscription only once the fragment is added. Before
     * that, onResume subscribes when the stored hint is true.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()) {
            if (isVisibleToUser) {
                subscribeQuotes();
            } else {
                unsubscribeQuotes();
            }
        }
    }

    /**
     * The content view serves as the root in which the trade tab stubs are looked up.
     */
    @Override
    public void onStart() {
        AppLogger.debug(logTag, "===onStart===");
        super.onStart();
        View topTabContainer = content;
        initTradeTab(topTabContainer);
        subscribeImportantEvents();
    }

    /**
     * The summary panel is built here because it needs both the created view and the activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View rootView = getView();
        initQuoteDetail(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            subscribeQuotes();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Clears view-bound state so the next view inflates fresh stubs.
     */
    @Override
    public void onDestroyView() {
        AppLogger.debug(logTag, "===onDestroyView===");
        super.onDestroyView();
        // Nulls every injected field, so code running after this point must not use content,
        // quotationView or the stubs.
        ButterKnife.reset(this);

        tradePanel = null;
        // Clearing the containers makes initTradeTab inflate the new view's stubs instead of
        // showing the old views.
        tradeTabContainer = null;
        mobileTradeTabContainer = null;
        if (introduceWebView != null) {
            introduceWebView.onDestory();
            introduceWebView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any introduction web view still held is released with the fragment.
        if (introduceWebView != null) {
            introduceWebView.onDestory();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        AppLogger.debug(logTag, "===onPause===");

        unsubscribeQuotes();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * When arguments exist they are used in preference to saved state. With neither present no
     * field is set, and category stays null.
     */
    private void readArguments(Bundle savedInstanceState) {
        Bundle bundle;
        if (getArguments() != null) {
            bundle = getArguments();
        } else if (savedInstanceState != null) {
            bundle = savedInstanceState;
        } else {
            bundle = null;
        }

        // category is looked up by id, and snapshot is then found or created from that category.
        if (bundle != null) {
            categoryId = bundle.getString(ARGUMENTS_CATEGORY_ID);
            lineType = bundle.getString(ARGUMENTS_LINE_TYPE);
            indexName = bundle.getString(ARGUMENTS_INDEX_NAME);
            category = CategoryHelper.getCategoryById(getActivity(), categoryId);
            snapshot = CategoryHelper.getOrCreateSnapshotById(category);
            sourceType = bundle.getString(ARGUMENTS_SOURCE_TYPE);
        }
    }

}

/*
 * Shows a trading account summary and the list of open holdings, and routes the screen's buttons
 * to trade navigation, order screens and dialogs. A HoldingPresenter loads the account and the
 * holdings through two separate listeners. The flags accountLoaded and holdingsLoaded make the
 * progress widget switch to content only after both loads have succeeded since the last
 * refreshData. Reloads are triggered by becoming visible, by resuming, by a swipe, by an EventBus
 * idle-state event and by the error-retry views. Calls must follow the view lifecycle:
 * onCreateView binds the views, and onViewCreated then creates the adapter and the presenter,
 * before which refreshData does nothing.
 */
package com.nortevio.ytxmobile.trade.holding;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.data.HomeStrategyPopupResult;
import com.nortevio.logutil.AppLogger;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.application.Updatable;
import com.nortevio.ytxmobile.support.session.AppSessionManager;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.nortevio.ytxmobile.support.webview.data.WebDataType;
import com.nortevio.ytxmobile.support.widgets.NestedLinearLayoutManager;
import com.nortevio.ytxmobile.support.widgets.NestedRecyclerScrollView;
import com.nortevio.ytxmobile.support.widgets.NestedRecyclerView;
import com.nortevio.ytxmobile.trade.closePosition.ClosePositionActivity;
import com.nortevio.ytxmobile.trade.data.TradeNavigation;
import com.nortevio.ytxmobile.trade.dialog.MarketStatusDialog;
import com.nortevio.ytxmobile.trade.dialog.SimpleTradeDialog;
import com.nortevio.ytxmobile.trade.event.TradeStateHolders;
import com.nortevio.ytxmobile.trade.holding.detail.HoldingDetailActivity;
import com.nortevio.ytxmobile.trade.order.OrderActivity;
import com.nortevio.ytxmobile.trade.widget.TradeProgressWidget;
import com.bumptech.glide.Glide;
import com.belromex.trade2.TradePreferences;
import com.belromex.trade2.model.ErrorType;
import com.belromex.trade2.model.TradeAccountInfo;
import com.belromex.trade2.model.TradeHoldingSum;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is its own swipe-refresh listener and click listener. It also receives row actions
 * from HoldingRecycleAdapter through onClosePosition, onShowDetail, onAvgHoldClick and
 * onProfitClick.
 */
public class HoldingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HoldingRecycleAdapter.HoldingActionListener {

    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.scroll_view)
    NestedRecyclerScrollView scrollView;

    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    @InjectView(R.id.progress_widget)
    TradeProgressWidget progressWidget;

    @InjectView(R.id.ll_commit_delegate_nav_container)
    LinearLayout navContainerView;

    @InjectView(R.id.iv_equal_view)
    View equalView;

    @InjectView(R.id.ll_has_money_container)
    View hasMoneyView;

    @InjectView(R.id.ll_no_money_container)
    View noMoneyView;
    /**
     * 总资产价值
     */
    @InjectView(R.id.tv_total_money)
    TextView totalMoneyView;

    /**
     * 持仓盈亏值
     */
    @InjectView(R.id.tv_holding_profit_loss_value)
    TextView holdProfitLossView;
    /**
     * 有持仓时的持仓市值value
     */
    @InjectView(R.id.tv_holding_with_holding_value)
    TextView holdingWithHoldingView;

    /**
     * 有持仓时可用资金value
     */
    @InjectView(R.id.tv_available_funds_value)
    TextView availableFundsView;

    @InjectView(R.id.rl_risk_rate_container)
    View riskRateLayout;

    /**
     * 风险率
     */
    @InjectView(R.id.tv_risk_rate)
    TextView riskRate;
    /**
     * 转账
     */
    @InjectView(R.id.tv_transfer_funds)
    TextView transferFunds;

    /**
     * 有持仓的持仓数量的容器
     */
    @InjectView(R.id.ll_has_holding_order_container)
    LinearLayout hasHoldingOrderContainerView;

    /**
     * 没有持仓的持仓数量容器
     */
    @InjectView(R.id.ll_trade_no_hoding_container)
    LinearLayout noHasHoldingOrderContainerView;
    /**
     * 总的持仓浮动盈亏
     */
    @InjectView(R.id.tv_trade_total_cost)
    TextView totalCostView;

    @InjectView(R.id.big_ad_trade_a)
    ImageView bigAdA;

    /**
     * The adapter is created in onViewCreated. Its item count also drives the account and error
     * display, in updateAccountInfo and showLoadError.
     */
    private HoldingRecycleAdapter adapter;
    /**
     * This stays null until setupDataListeners runs, which is why refreshData, onPause and
     * setUserVisibleHint check it before use.
     */
    private HoldingPresenter holdingDataLoader;
    /**
     * Set by showBigAd and read when the ad is clicked. It can be null when no ad has arrived.
     */
    private HomeStrategyPopupResult strategyPopup;
    /**
     * Both flags are cleared by refreshData and set only by the first-load callbacks. The refresh
     * and change callbacks leave them untouched.
     */
    private boolean accountLoaded = false;//账户信息请求成功后
    private boolean holdingsLoaded = false;//持仓信息请求成功后

    /**
     * Opens a web page built from the first article's URL and title, with no null checks of its
     * own. It is reached only through openStrategyPopupIfValid, which checks those values first.
     */
    private void openStrategyPage(Context context, HomeStrategyPopupResult homeStrategyPopupResult, boolean showBar, boolean isClose) {
        context.startActivity(WebViewActivity.buildIntent(context, homeStrategyPopupResult.getArticles().get(0).getAttributes().getUrl(), homeStrategyPopupResult.getArticles().get(0).getTitle(), showBar, null, isClose, WebDataType.ACTIVITY));

    }

    /**
     * The spinner cycles through the four colours in the given order. Registering this means a
     * pull gesture calls onRefresh.
     */
    private void setupSwipeRefresh(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Null accounts are ignored, so the previous values stay on screen.
     */
    private void updateAccountInfo(TradeAccountInfo account) {
        if (account != null) {
            // 风险率为0则隐藏起来，真实账户为空的时候
            if (account.getTotalMoney() <= 0 && adapter.getItemCount() == 0) {
                riskRateLayout.setVisibility(View.GONE);
            } else {
                riskRateLayout.setVisibility(View.VISIBLE);
                // "#.##" prints at most two decimals and drops trailing zeros, so 3.0 shows as "3"
                // and 0.5 as "0.5".
                DecimalFormat df = new DecimalFormat("#.##");
                String formatRisk = df.format(account.riskRate);
                riskRate.setText(getString(R.string.trade_risk_rate, formatRisk));
            }

            // A total of exactly 0 counts as having no money, so equalView is hidden together with
            // the money view.
            if (account.getTotalMoney() > 0) {//有总资产的情况
                hasMoneyView.setVisibility(View.VISIBLE);
                noMoneyView.setVisibility(View.GONE);
                equalView.setVisibility(View.VISIBLE);
            } else {
                hasMoneyView.setVisibility(View.GONE);
                noMoneyView.setVisibility(View.VISIBLE);
                equalView.setVisibility(View.GONE);
            }
            totalMoneyView.setText(account.getFormatTotalMoney());

            double openProfit = account.openProfit;
            holdProfitLossView.setText(String.valueOf(account.getFormatOpenProfit()));
            // The colour follows the sign of the raw openProfit rather than the formatted text:
            // red above zero, green below zero, and a fixed neutral colour at exactly zero.
            if (openProfit > 0) {
                holdProfitLossView.setTextColor(getContext().getResources().getColor(R.color.newTrade_red));
            } else if (openProfit < 0) {
                holdProfitLossView.setTextColor(getContext().getResources().getColor(R.color.quote_price_green));
            } else {
                holdProfitLossView.setTextColor(Color.parseColor("#222222"));
            }
            holdingWithHoldingView.setText(String.valueOf(account.getFormatHoldingMargin()));
            availableFundsView.setText(String.valueOf(account.getFormatExchange()));
        }
    }

    /**
     * 第一篇文章有链接和标题时打开策略页面
     * @param strategyPopup
     */
    private void openStrategyPopupIfValid(HomeStrategyPopupResult strategyPopup) {
        // Only the first article is ever used. The list, that article, its attributes, URL and
        // title are null-checked.
        if (strategyPopup.getArticles() != null && strategyPopup.getArticles().size() != 0 && strategyPopup.getArticles().get(0) != null) {
            if ((strategyPopup.getArticles().get(0).getAttributes() != null) && !TextUtils.isEmpty(strategyPopup.getArticles().get(0).getAttributes().getUrl()) && !TextUtils.isEmpty(strategyPopup.getArticles().get(0).getTitle())) {

                openStrategyPage(getContext(), strategyPopup, true, false);
            }

        }
    }

    /**
     * Two callback paths exist for each source. The loaded callbacks set the completion flags and
     * may reveal the content. The changed and refreshed callbacks only update the shown values and
     * leave the flags and the progress widget alone.
     */
    private void setupDataListeners() {
        holdingDataLoader = new HoldingPresenter(getActivity());
        holdingDataLoader.setHoldingsListener(new HoldingPresenter.HoldingsListener() {
            @Override
            public void onError(ErrorType errorType, String error) {
                // An error from either source goes to the same handler, even when the other source
                // has already succeeded.
                showLoadError();
            }

            @Override
            public void onHoldingsLoaded(List<TradeHoldingSum> holdings) {
                // The adapter must receive the list before updateHoldingVisibility, because that
                // method reads the adapter's item count.
                holdingsLoaded = true;
                adapter.setHoldings(holdings);
                updateHoldingVisibility();

                totalCostView.setText(String.valueOf(adapter.getTotalCostText()));
                checkLoadComplete();
            }

            @Override
            public void onHoldingsChanged(List<TradeHoldingSum> holdingSums) {
                adapter.setHoldings(holdingSums);
                totalCostView.setText(String.valueOf(adapter.getTotalCostText()));
            }
        });

        holdingDataLoader.setAccountListener(new HoldingPresenter.AccountListener() {

            @Override
            public void onError(ErrorType type, String error) {
                showLoadError();
            }

            @Override
            public void onAccountRefreshed(TradeAccountInfo account) {
                updateAccountInfo(account);
            }

            @Override
            public void onAccountLoaded(TradeAccountInfo account) {
                accountLoaded = true;
                updateAccountInfo(account);
                checkLoadComplete();
            }
        });
    }

    /**
     * Clearing both flags before start makes the content wait for fresh results from both sources.
     * Before onViewCreated the presenter is null and nothing happens.
     */
    private void refreshData() {
        if (holdingDataLoader != null) {
            accountLoaded = false;
            holdingsLoaded = false;
            progressWidget.showProgress();
            holdingDataLoader.start();
        }
    }

    private void setupRefreshButton() {
        // This is the retry icon inside the progress widget. It shows the spinner even when
        // refreshData then returns early because no presenter exists yet.
        progressWidget.findViewById(R.id.iv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressWidget.showProgress();
                refreshData();
            }
        });
    }

    /**
     * A failed load stops the swipe spinner. The full error view appears only when there are no
     * rows, so with rows already present the old list stays visible.
     */
    private void showLoadError() {
        swipeRefreshLayout.setRefreshing(false);
        if (adapter.getItemCount() == 0) {
            progressWidget.showError();
        } else {
            progressWidget.showContent();
        }
    }

    /**
     * The swipe spinner stops on each successful callback, even when the other load is still
     * pending. The content appears only with the second of the two successes.
     */
    private void checkLoadComplete() {
        swipeRefreshLayout.setRefreshing(false);
        if (accountLoaded && holdingsLoaded) {
            progressWidget.showContent();
        }
    }

    /**
     * The two holding containers are mutually exclusive: exactly one is visible, chosen by whether
     * the adapter has any rows.
     */
    private void updateHoldingVisibility() {
        if (adapter.getItemCount() == 0) {
            hasHoldingOrderContainerView.setVisibility(View.GONE);
            noHasHoldingOrderContainerView.setVisibility(View.VISIBLE);
        } else {
            hasHoldingOrderContainerView.setVisibility(View.VISIBLE);
            noHasHoldingOrderContainerView.setVisibility(View.GONE);
        }
    }

    private void showMarketStatusDialog() {
        MarketStatusDialog marketStatusDialog = new MarketStatusDialog(getActivity());
        marketStatusDialog.show();
    }

    /**
     * The image is requested at the display's full width and at the height given by
     * trade_ad_big_height. The chat_avatar drawable is shown if loading fails.
     */
    public void showBigAd(HomeStrategyPopupResult homeStrategyPopupResult) {
        // The value is stored before the checks, so a later click on the ad uses it even when this
        // method returns early. The first article and its attributes must not be null, because
        // neither is null-checked here.
        strategyPopup = homeStrategyPopupResult;
        if (strategyPopup == null || homeStrategyPopupResult.getArticles().isEmpty() || TextUtils.isEmpty(homeStrategyPopupResult.getArticles().get(0).attributes.getOpenaccountImg())) {
            return;
        }
        bigAdA.setVisibility(View.VISIBLE);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = getActivity().getResources().getDimensionPixelOffset(R.dimen.trade_ad_big_height);
        Glide.with(getActivity()).load(strategyPopup.getArticles().get(0).attributes.getOpenaccountImg()).error(R.drawable.chat_avatar).override(width, height).into(bigAdA);
        // This replaces the debouncing listener installed by the view injector with the fragment
        // itself.
        bigAdA.setOnClickListener(this);
    }

    @Override
    public void onClosePosition(TradeHoldingSum holdingSum) {
        // Closing a position is blocked while TradePreferences reports the market closed. In that
        // case the market status dialog appears instead, and no statistics event is sent.
        if (!TradePreferences.isMarketOpen(getActivity())) {
            showMarketStatusDialog();
            return;
        }
        // The holding's name is logged as the category before the close screen opens.
        StatisticsAgent.onEV("trade_position_sell", "category", holdingSum.name);
        startActivity(ClosePositionActivity.buildIntent(getActivity(), holdingSum));
    }

    @Override
    public void onShowDetail(TradeHoldingSum holdingSum) {
        StatisticsAgent.onEV("trade_position_detail");
        startActivity(HoldingDetailActivity.buildIntent(getActivity(), holdingSum));
    }

    @Override
    public void onAvgHoldClick() {
        // Both dialogs differ only in their message resource.
        SimpleTradeDialog simpleTradeDialog = new SimpleTradeDialog(getActivity(), getString(R.string.holding_price_tips), getString(R.string.cancel), getString(R.string.confirm));
        simpleTradeDialog.show();
    }

    @Override
    public void onProfitClick() {
        SimpleTradeDialog simpleTradeDialog = new SimpleTradeDialog(getActivity(), getString(R.string.stop_profit_loss_tips), getString(R.string.cancel), getString(R.string.confirm));
        simpleTradeDialog.show();
    }

    @Override
    @OnClick({R.id.tv_down, R.id.rl_error_text_container,
            R.id.tv_up, R.id.tv_transfer_funds, R.id.tv_immediately_pay,
            R.id.tv_trade_close_order, R.id.tv_trade_limit_order,
            R.id.iv_trade_question,
            R.id.big_ad_trade_a})
    public void onClick(View v) {
        // The parent fragment must implement Updatable, or the casts below throw
        // ClassCastException. tv_transfer_funds and tv_immediately_pay send the same navigation
        // value, 3.
        switch (v.getId()) {
            // The click is recorded even when the stored popup is null or lacks a URL or title and
            // no page opens. A null strategyPopup would throw inside openStrategyPopupIfValid,
            // since that method dereferences its argument without a check.
            case R.id.big_ad_trade_a:
                StatisticsAgent.onEV(getActivity(), "ad_trade_position_a");
                openStrategyPopupIfValid(strategyPopup);
                break;
            case R.id.tv_transfer_funds://空持仓的转账跳转
                StatisticsAgent.onEV("trade_position_transfer");
                ((Updatable) getParentFragment()).update(new TradeNavigation(3));
                break;
            case R.id.tv_trade_close_order://快捷平仓
                StatisticsAgent.onEV("trade_position_confirm");
                // The same order screen opens in two modes: 0 for the quick close and 1 for the
                // limit order.
                OrderActivity.start(getActivity(), 0);
                break;
            case R.id.tv_trade_limit_order://快捷限价
                StatisticsAgent.onEV("trade_position_entrust");
                OrderActivity.start(getActivity(), 1);
                break;
            case R.id.tv_immediately_pay://立即缴款也跳转到转账页面
                StatisticsAgent.onEV("trade_position_pay");
                ((Updatable) getParentFragment()).update(new TradeNavigation(3));
                break;
            case R.id.iv_trade_question:// 问号
                AppSessionManager.getInstance(getActivity()).showHelp();
                break;
            // The button ids and navigation values are crossed: tv_up sends 0 and tv_down sends 1.
            case R.id.tv_up://卖出
                StatisticsAgent.onEV("trade_position_short");
                ((Updatable) getParentFragment()).update(new TradeNavigation(0));
                break;
            case R.id.tv_down://买入
                StatisticsAgent.onEV("trade_position_long");
                ((Updatable) getParentFragment()).update(new TradeNavigation(1));
                break;
            // The error area retries the full load, which resets both completion flags.
            case R.id.rl_error_text_container:
                refreshData();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it, as Fragment requires. The views are bound
        // here so that onViewCreated can use the fields.
        View view = inflater.inflate(R.layout.fragment_holding, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This unregister pairs with the register in onViewCreated, so each view lifecycle holds
        // exactly one subscription.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Idle-state events trigger a reload only while the fragment is visible to the user. Hidden
     * pages ignore them.
     */
    @Subscribe
    public void onOrderStateChanged(TradeStateHolders.IdleState state) {
        if (getUserVisibleHint()) {
            refreshData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (holdingDataLoader != null) {
            // Updates stop on pause. onResume or setUserVisibleHint restarts them through
            // refreshData.
            holdingDataLoader.stopUpdates();
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is forced on, and the reload starts one second later on the thread that
        // called onRefresh. The Handler is bound to that thread's looper.
        swipeRefreshLayout.setRefreshing(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment does nothing on resume. If the account is not ready to trade, the
        // spinner is shown instead of starting a load.
        if (getUserVisibleHint()) {
            if (TradePreferences.isReadyToTrade()) {
                refreshData();
            } else {
                progressWidget.showProgress();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // The adapter must exist before setupDataListeners, because the presenter's callbacks use
        // it. The cast at the layout manager requires the bound view to be a NestedRecyclerView,
        // or it throws ClassCastException.
        adapter = new HoldingRecycleAdapter(getActivity());
        adapter.setListener(this);
        recyclerView.setLayoutManager(new NestedLinearLayoutManager(getActivity(), (NestedRecyclerView) recyclerView));
        recyclerView.setAdapter(adapter);

        setupSwipeRefresh(swipeRefreshLayout);
        setupRefreshButton();
        setupDataListeners();
    }

    /**
     * A pager can call this before the fragment is attached, when no views or presenter exist, so
     * the isAdded check returns early in that case. Becoming visible reloads, becoming hidden
     * stops updates, and an account that is not ready to trade only shows the spinner.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        AppLogger.debug("HoldingFragment", "===setUserVisibleHint===:" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (!isAdded()) {//如果没有添加到Activity
            return;
        }
        if (TradePreferences.isReadyToTrade()) {//检查真实账户
            if (isVisibleToUser) {
                refreshData();
            } else {
                if (holdingDataLoader != null) {
                    holdingDataLoader.stopUpdates();
                }
            }
        } else {//还没有开户的情况
            progressWidget.showProgress();
        }

    }
}

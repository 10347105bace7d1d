/*
 * Shows a ranked list of trade plans for the current company and lets the user join one from a
 * row. onActivityCreated starts the rank request through the trade plan API, which fills the
 * adapter and switches the progress widget to the list, and a pull-to-refresh or a tap on the
 * error view reruns it. A join click either opens the account page (when not logged in) or sends a
 * join request, whose result code picks the text of a TradePlanDialog. That code is also kept in a
 * static field, which the dialog's confirm and cancel callbacks read to decide whether to reload,
 * open an account, open chat or go to the trade screen.
 */
package com.nortevio.ytxmobile.tradePlan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortevio.data.TradePlanRankResult;
import com.nortevio.data.TradePlanResult;
import com.nortevio.logutil.AppLogger;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.tools.UserHelper;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.support.easeChat.HXChatProxy;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.nortevio.ytxmobile.trade.data.TradeNavigation;
import com.belromex.library.provider.ApiFactory;

import ru.vang.progressswitcher.ProgressWidget;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class TradePlanRankFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, TradePlanRankAdapter.onJoinClickListener, TradePlanDialog.OnTradePlanDialogListener ,View.OnClickListener{
    private TextView back2LiveRoomText;
    private ProgressWidget progressWidget;
    private SuperRecyclerView superRecyclerView;
    private TradePlanRankAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private View content;
    /**
     * Held so a new load or onDestroy can cancel an in-flight rank request before its callbacks
     * touch the views.
     */
    private Subscription getMainShowRankSubscription;
    private LiveRoomParcel roomInfo;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Only the latest join request is kept here; onDestroy cancels it if it is still running.
     */
    private Subscription jouinCurrentPlanSubscription;
    /**
     * Result codes returned by the join request; showJoinDialog and onConfirmClicked both switch
     * on them, and any other value takes their default branch.
     */
    private static final int JOIN_PLAN_SUCCESS = 1;
    private static final int JOIN_PLAN_FILED_NOTOPEN = 4;
    private static final int JOIN_PLAN_FILED_HAVE_ANOTHER_PLAN = 5;
    private static final int JOIN_PLAN_FILED_MONEY_NOT_ENOUGH = 7;
    private static final int JOIN_PLAN_FILED_OPEN_NO_BIND_CARD = 9;
    private static final int JOIN_PLAN_FILED_OPEN_BIND_CARD_NO_ACTIVE = 10;
    /**
     * Static, so the last join result is shared by every instance of this fragment and outlives
     * it; onConfirmClicked and onCancleClicked read it after the dialog closes.
     */
    private static int joinCurrentResultType;
    private  TradePlanDialog tradePlanDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requires arguments holding a "ROOMINFO" parcel; the room id from it is used later when
        // opening the account page.
        roomInfo = getArguments().getParcelable("ROOMINFO");
        content = View.inflate(getActivity(), R.layout.fragment_trade_plan_rank, null);
        // Views and the adapter must exist before onActivityCreated calls loadData, which uses
        // progressWidget and adapter.
        initView(content);
        return content;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData(0);
    }

    /**
     * The time argument is not read; every caller passes 0 and each call reloads the whole rank
     * list.
     */
    private void loadData(long time) {

        // Cancels any earlier rank request first so a late response cannot overwrite newer data.
        unsubscribe();
        progressWidget.showProgress();
        getMainShowRankSubscription = ApiFactory.getTradePlanApi().getMainLiveRoomRank(CompanyHelper.getCompanyId(getActivity()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TradePlanRankResult>() {
                    @Override
                    public void onCompleted() {
                        // Every terminal callback stops the refresh spinners, so a pull-to-refresh
                        // never stays spinning.
                        setRefresh(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        setRefresh(false);
                        progressWidget.showError();
                    }

                    @Override
                    public void onNext(TradePlanRankResult tradePlanRankResult) {
                        setRefresh(false);
                        // Only a result code of 1 replaces the adapter rows and swaps the progress
                        // widget to the list; other codes just stop the spinners.
                        if (tradePlanRankResult.code == 1) {
                            adapter.refresh(tradePlanRankResult.data);
                            showContent();
                        }
                    }
                });
    }

    /**
     * Only a false argument has an effect: it stops both the empty-view SwipeRefreshLayout and the
     * list's own refresh indicator, since either may have started the refresh. Passing true does
     * nothing.
     */
    private void setRefresh(boolean refresh) {
        if (!refresh) {
            swipeRefreshLayout.setRefreshing(false);
            superRecyclerView.setRefreshing(false);
        }
    }

    private void showContent() {
        // Both calls are needed: the progress widget hides its spinner or error state, and
        // SuperRecyclerView switches from its empty or progress view to the list.
        progressWidget.showContent();
        superRecyclerView.showRecycler();
    }

    private void initView(View content) {
        back2LiveRoomText = (TextView) content.findViewById(R.id.tv_back_to_live_room);
        progressWidget = (ProgressWidget) content.findViewById(R.id.progress_widget);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        superRecyclerView = (SuperRecyclerView) content.findViewById(R.id.list);
        swipeRefreshLayout = (SwipeRefreshLayout) content.findViewById(R.id.swipe_container_empty_view);
        adapter = new TradePlanRankAdapter(getActivity());
        superRecyclerView.setLayoutManager(linearLayoutManager);
        superRecyclerView.getRecyclerView().setAdapter(adapter);
        // The list and the empty-view swipe layout both call back into onRefresh, so either
        // gesture reloads the data.
        superRecyclerView.setRefreshListener(this);
        initSwipeRefreshLayout(swipeRefreshLayout);
        adapter.setOnJoinClickListener(this);
        back2LiveRoomText.setOnClickListener(this);
        // Tapping the error view retries the same load that onError gave up on.
        content.findViewById(R.id.rl_error_text_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData(0);
            }
        });
    }

    private void initSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setOnRefreshListener(this);//刷新监听
        // The refresh spinner cycles through these four colours in this order.
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    /**
     * Covers only the rank request; the join subscription is cancelled separately in onDestroy.
     */
    private void unsubscribe() {
        if (getMainShowRankSubscription != null && !getMainShowRankSubscription.isUnsubscribed()) {
            getMainShowRankSubscription.unsubscribe();
        }
    }

    @Override
    public void onRefresh() {
        loadData(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending rank and join requests so their callbacks stop reaching this
        // fragment's views after destroy.
        unsubscribe();
        if (jouinCurrentPlanSubscription != null && !jouinCurrentPlanSubscription.isUnsubscribed()) {
            jouinCurrentPlanSubscription.unsubscribe();
        }
    }

    @Override
    public void itemJoinClicked(TradePlanRankResult.Data item) {
        // A user who is not logged in is sent to the account web page for this live room instead
        // of sending a join request.
        if (!UserHelper.getInstance(getActivity()).isLogin()) {
            WebViewActivity.openAccount(getActivity(), Long.valueOf(roomInfo.roomId));
        } else {
            joinPlan(item.specicalCode, item);
        }
    }

    /**
     * data is final so the anonymous observer can hand the clicked row to showJoinDialog along
     * with the server code.
     */
    private void joinPlan(String planCode, final TradePlanRankResult.Data data) {
        jouinCurrentPlanSubscription = ApiFactory.getTradePlanApi().joinThePlan(planCode, CompanyHelper.getCompanyId(getActivity()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TradePlanResult.JoinCurrentPlanResult>() {
                    @Override
                    public void onCompleted() {
                        AppLogger.d("TradePlanFragment", "joinTradePlan success");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only logs; no dialog is shown and joinCurrentResultType
                        // keeps its previous value.
                        AppLogger.d("TradePlanFragment", "joinTradePlan filed" + e.getMessage());
                    }

                    @Override
                    public void onNext(TradePlanResult.JoinCurrentPlanResult joinPlanRestul) {
                        int code = joinPlanRestul.getCode();
                        TradePlanRankResult.Data planData = data;
                        AppLogger.d("TradePlanFragment", "joinTradePlan code" + code + joinPlanRestul.getMsg());
                        showJoinDialog(code,planData);
                    }
                });
    }

    @SuppressLint("StringFormatInvalid")
    public void showJoinDialog(int code, TradePlanRankResult.Data item) {
         joinCurrentResultType = code;
        // Every branch assigns this local, including default for unknown codes, so it is always
        // set before the listener is attached.
        TradePlanDialog tradePlanDialog;
        switch (code) {
            case JOIN_PLAN_SUCCESS:
                 String succeedAlert = getString(R.string.join_succeed_aler, item.anchorNickname, item.groupPlanName);
                  tradePlanDialog = new TradePlanDialog(getActivity(), getString(R.string.trade_plan_join_dialog_title), succeedAlert, getString(R.string.trade_plan_joinsuccess_dialog_rightbtn_text));
                break;
            // Codes 4 and 9 show the same open-account text; they differ only in the right button
            // label.
            case JOIN_PLAN_FILED_NOTOPEN:
                  String goOpen = getString(R.string.open_account_join_plan);
                  tradePlanDialog = new TradePlanDialog(getActivity(), getString(R.string.trade_plan_join_dialog_title), goOpen, getString(R.string.join_plan));
                break;
            case JOIN_PLAN_FILED_HAVE_ANOTHER_PLAN:
                 tradePlanDialog = new TradePlanDialog(getActivity(), getString(R.string.trade_plan_join_dialog_title), getString(R.string.trade_plan_joinfiled_haveanother_dialog_content), getString(R.string.trade_plan_joinfiled_haveanother_dialog_rightbtn_text));
                break;
            case JOIN_PLAN_FILED_MONEY_NOT_ENOUGH:
                 String errorAlert = getString(R.string.join_trade_plan_filed_moneynotenough, item.anchorNickname, item.groupPlanName, String.valueOf(item.fundposition));
                 tradePlanDialog = new TradePlanDialog(getActivity(), getString(R.string.trade_plan_join_dialog_title), errorAlert, getString(R.string.immediately_transfer));
                break;
            case JOIN_PLAN_FILED_OPEN_NO_BIND_CARD:
                 String goOpens = getString(R.string.open_account_join_plan);
                 tradePlanDialog = new TradePlanDialog(getActivity(), getString(R.string.trade_plan_join_dialog_title), goOpens, getString(R.string.immediately_transfer));
                break;
            case JOIN_PLAN_FILED_OPEN_BIND_CARD_NO_ACTIVE:
                 String ruJinAlert = getString(R.string.rujin_content_string);
                 tradePlanDialog = new TradePlanDialog(getActivity(), getString(R.string.trade_plan_join_dialog_title), ruJinAlert, getString(R.string.join_plan));
                break;
            default:
                tradePlanDialog = new TradePlanDialog(getActivity(), getString(R.string.trade_plan_join_dialog_title), getString(R.string.trade_plan_joinfiled_error_dialog_content), getString(R.string.trade_plan_joinfiled_haveanother_dialog_rightbtn_text));
                break;
        }
        tradePlanDialog.setOnTradePlanDialogListener(this);
        tradePlanDialog.show();
    }

    @Override
    public void onCancleClicked() {
        if (tradePlanDialog != null && tradePlanDialog.isShowing()){
            tradePlanDialog.dismiss();
        }
        if (joinCurrentResultType == JOIN_PLAN_SUCCESS){
            loadData(0);
        }
    }

    @Override
    public void onConfirmClicked() {
        // Codes 4 and 9 open the account page, 7 and 10 go to the trade screen through jumpToRJ,
        // and 5 and any unknown code open chat. Success logs an event and reloads.
        switch (joinCurrentResultType) {
            case JOIN_PLAN_SUCCESS:
                StatisticsAgent.onEV(getActivity(),"tradeplan_window_addplan");
                loadData(0);
                break;
            case JOIN_PLAN_FILED_NOTOPEN:
                WebViewActivity.openAccount(getActivity(), Long.valueOf(roomInfo.roomId));
                break;
            case JOIN_PLAN_FILED_HAVE_ANOTHER_PLAN:
                StatisticsAgent.onEV(getActivity(),"tradeplan_window_toim");
                HXChatProxy.getInstance(getActivity()).goChat();
                break;
            case JOIN_PLAN_FILED_MONEY_NOT_ENOUGH:
                jumpToRJ();
                break;
            case JOIN_PLAN_FILED_OPEN_NO_BIND_CARD:
                WebViewActivity.openAccount(getActivity(), Long.valueOf(roomInfo.roomId));
                break;
            case JOIN_PLAN_FILED_OPEN_BIND_CARD_NO_ACTIVE:
                jumpToRJ();
                break;
            default:
                StatisticsAgent.onEV(getActivity(),"tradeplan_window_toim");
                HXChatProxy.getInstance(getActivity()).goChat();
                break;
        }
    }

    /**
     * Opens MainActivity on its trade tab, passing a TradeNavigation built with 3 under
     * "navigate_data" for MainActivity to read, and logs the add-funds event first.
     */
    private void jumpToRJ() {
        StatisticsAgent.onEV(getActivity(),"tradeplan_window_addfunds");
        Intent i = new Intent(getActivity(), MainActivity.class);
        i.putExtra("navigateType", MainActivity.NavigateType.TRADE);
        TradeNavigation tn = new TradeNavigation(3);
        i.putExtra("navigate_data", tn);
        getActivity().startActivity(i);
    }

    @Override
    public void onClick(View v) {
        getActivity().finish();
    }
}

/*
 * Links the trade-plan view to TradePlanModel. Request methods forward to the model and pass this
 * presenter as the callback target. The show methods the model calls back are passed straight on
 * to the view set with setTradePlanView. Model and view are both optional: with no model a request
 * is silently dropped, and with no view results are discarded. setActivity should be called before
 * joining a plan or following a trade, since both use the stored activity. onDestroy asks the
 * model to cancel its pending requests.
 */
package com.nortevio.ytxmobile.tradePlan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nortevio.data.HistoryCloseListResult;
import com.nortevio.data.OpenPositionListResult;
import com.nortevio.data.PositionInfo;
import com.nortevio.data.Roomer;
import com.nortevio.data.TradePlanResult;
import com.nortevio.data.TradePlanSingleResult;
import com.nortevio.data.TradeProfile;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.consumer.HomeRecommendTradePlanAdapter;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.live.dialog.ScripDialog;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.nortevio.ytxmobile.trade.data.RecommendOrder;
import com.belromex.trade2.model.e.DirectionType;

public class TradePlanPresenter implements ITradePlanView, ITradePlanModel {
    /**
     * Set through setActivity and null until then. It is used by the join request and by
     * onFollowTrade.
     */
    private Activity activity;
    private TradePlanModel tradePlanModel;
    /**
     * Receives every result. While it is null, results are dropped.
     */
    private ITradePlanView tradePlanView;


    public TradePlanPresenter(TradePlanModel tradePlanModel) {
        this.tradePlanModel = tradePlanModel;
    }

    private Intent createFastLoginIntent(Activity activity, String fromPage, String from) {
        return FastLoginActivity.buildIntent(activity, fromPage, from);
    }

    protected void getCurrentTradePlan(String createdBy) {
        if (tradePlanModel != null) {
            tradePlanModel.getCurrentTradePlan(this, createdBy);
        }
    }

    @Override
    public void getChartDatas(String createdBy, int pageSize) {
        if (tradePlanModel != null) {
            tradePlanModel.getChartDatas(this, createdBy, pageSize);
        }
    }

    /**
     * Ignores the presenter argument and registers this instance, the same as the one-argument
     * overload.
     */
    @Override
    public void getCurrentTradePlan(TradePlanPresenter presenter, String createdBy) {
        if (tradePlanModel != null) {
            tradePlanModel.getCurrentTradePlan(this, createdBy);
        }
    }

    @Override
    public void getJouinCurrentPlan(String createdBy) {
        if (tradePlanModel != null) {
            // activity is handed to the model so it can read the company id; it is null here if
            // setActivity was never called.
            tradePlanModel.getJouinCurrentPlan(this, createdBy, activity);
        }
    }

    /**
     * 显示纸条对话框，未登录时跳转到登录页
     * @param roomInfo
     * @param roomer
     * @param activity
     */
    protected void showScripDialog(LiveRoomParcel roomInfo, Roomer roomer,  Activity activity) {
        // A missing room or roomer shows a toast instead of the dialog. activity must be non-null,
        // because it supplies the toast text and starts the login screen.
        if (roomInfo == null || roomer == null) {
            ToastUtils.showToast(activity, activity.getString(R.string.can_not_send_scrip));
            return;
        }
        // Logged-out users are sent to fast login with empty source arguments, and no dialog is
        // shown to them.
        if (!UserHelper.getInstance(activity).isLogin()) {
            activity.startActivity(createFastLoginIntent(activity, "", ""));
        } else {
            ScripDialog dialog = new ScripDialog(activity);
            dialog.setData(roomer, roomInfo);
            dialog.show();
        }
    }



    @Override
    public void getCurrentPositionList(long companyId, int clientId, String code, String createdBy) {
        if (tradePlanModel != null) {
            tradePlanModel.getCurrentPositionList(this, companyId, clientId, code, createdBy);
        }
    }

    @Override
    public void getHistoryClosePositionList(final TradePlanPresenter presenter, String groupPlanCpde, int startId, int pageSize) {
        if (tradePlanModel != null) {
            tradePlanModel.getHistoryClosePositionList(presenter, groupPlanCpde, startId, pageSize);
        }
    }

    public void setTradePlanView(ITradePlanView tradePlanView) {
        this.tradePlanView = tradePlanView;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onDestroy() {
        if (tradePlanModel != null) {
            tradePlanModel.onDestory();
        }
    }

    /**
     * 跟单
     *
     * @param info
     */
    protected void onFollowTrade(Context context, PositionInfo info) {
        // Copies the position's variety, open price and stop levels into a limit-open order, then
        // opens the order screen using the stored activity.
        RecommendOrder recommendOrder = new RecommendOrder();
        recommendOrder.categoryId = info.tradingVarieties;
        // Direction 0 maps to DOWN. Every other value, not only 1, maps to UP.
        recommendOrder.directionType = info.direction == 0 ? DirectionType.DOWN : DirectionType.UP;
        recommendOrder.openPrice = info.createTradingPrice;
        recommendOrder.stopLossPrice = info.targetLosePoint;
        recommendOrder.stopProfilePrice = info.targetProfitPoint;
        // position is read as a percentage and turned into a fraction: 30 becomes 0.3. Dividing by
        // 100.0 keeps the fraction, where an int division would give 0.
        recommendOrder.volumeRate = info.position / 100.0;
        HomeRecommendTradePlanAdapter.gotoLimitOpen(activity, recommendOrder);
    }


    /**
     * Called by the model on the main thread. Each show method forwards only while a view is
     * attached.
     */
    @Override
    public void showTradePlanStringResult(TradePlanSingleResult tradePlanSingleResult) {
        if (tradePlanView != null) {
            tradePlanView.showTradePlanStringResult(tradePlanSingleResult);
        }
    }

    @Override
    public void showChartData(TradePlanResult<TradeProfile> profileTradePlanResult) {
        if (tradePlanView != null) {
            tradePlanView.showChartData(profileTradePlanResult);
        }
    }

    @Override
    public void showHisttoryHoldList(HistoryCloseListResult historyCloseListResult, int startId) {
        if (tradePlanView != null) {
            tradePlanView.showHisttoryHoldList(historyCloseListResult, startId);
        }
    }

    @Override
    public void showCurrentHoldList(OpenPositionListResult openPositionListResult) {
        if (tradePlanView != null) {
            tradePlanView.showCurrentHoldList(openPositionListResult);
        }
    }

    @Override
    public void showJoinDialog(int ReturnCode) {
        if (tradePlanView != null) {
            tradePlanView.showJoinDialog(ReturnCode);
        }
    }
}

/*
 * Hosts the trade plan screen for a live room. A factory method stores the room parcel and a user
 * type in the arguments, and onCreateView reads them, picks a TradePlanBaseFragment subclass for
 * that type and binds it to the inflated layout. The presenter runs the network loads and reports
 * back through the TradePlanCallback methods here. onSingleLoaded fills the plan header, then asks
 * for the order list and the profile, whose results this fragment forwards to the presenter's list
 * and header parts. Order taps from the adapter log a statistics event chosen by user type, then
 * either start the business flow or open the main activity's trade tab.
 */
package com.nortevio.ytxmobile.tradeplan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortevio.data.TradePlanOrderListResult;
import com.nortevio.data.TradePlanResult;
import com.nortevio.data.TradePlanSingleResult;
import com.nortevio.data.TradeProfile;
import com.nortevio.logutil.AppLogger;
import com.nortevio.notification.NotificationType;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.me.helper.RedDotHelper;
import com.nortevio.ytxmobile.support.session.AppSessionManager;
import com.nortevio.ytxmobile.support.utils.BusinessUtils;
import com.nortevio.ytxmobile.support.utils.ConfigUtils;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.nortevio.ytxmobile.tradeplan.fragment.TradePlanBaseFragment;
import com.nortevio.ytxmobile.tradeplan.fragment.TradePlanEmptyFragment;
import com.nortevio.ytxmobile.tradeplan.fragment.TradePlanListFragment;
import com.nortevio.ytxmobile.tradeplan.fragment.TradePlanOverviewFragment;
import com.nortevio.ytxmobile.trade.data.RecommendOrder;
import com.nortevio.ytxmobile.trade.data.TradeNavigation;
import com.nortevio.ytxmobile.trade.util.TradeNavigator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.belromex.trade2.model.e.DirectionType;

import ru.vang.progressswitcher.ProgressWidget;

/**
 * desc 交易计划容器<br/>
 */
public class TradePlanFragment2 extends BaseFragment
        implements TradePlanOrderAdapter2.OrderClickListener, TradePlanCallback, TradePlanBottomBar.BottomBarListener {

    /**
     * Argument key for the user type. readArguments reads it, createPresenter switches on it to
     * pick the presenter class, and onOrderClick switches on it to pick the statistics event.
     */
    private static final String KEY_USER_TYPE = "key_user_type";

    private View rootView;
    private int userType;
    private LiveRoomParcel roomInfo;

    /**
     * Chosen by userType in createPresenter. Its view, header and control parts may each be null,
     * so every use below checks the part it needs.
     */
    private TradePlanBaseFragment presenter;

    private LinearLayout myInfoLayout;
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView planNameView;
    private TextView runDaysView;
    private TextView currentIncomeView;
    private TextView lastIncomeView;
    private TextView recentProfitView;
    private ProgressWidget progressWidget;

    private TextView nameView;
    private RelativeLayout activeLayout;

    /**
     * Holds the data of the latest single-plan result; onSingleLoaded assigns it before validating
     * the result, so it also changes on the error path.
     */
    private TradePlanSingleResult.Data planData;
    /**
     * Plan code from the last accepted plan result; it is handed to the list controller so the
     * order list is fetched for that plan.
     */
    private String roomCode;

    /**
     * User type 0: createPresenter gives the overview presenter, and onOrderClick logs
     * "tradeplan_totrade".
     */
    public static TradePlanFragment2 newSelfInstance(LiveRoomParcel liveRoomParcel) {
        TradePlanFragment2 tradePlanFragment = new TradePlanFragment2();
        Bundle args = new Bundle();
        args.putParcelable("ROOMINFO", liveRoomParcel);
        putUserType(args, 0);
        tradePlanFragment.setArguments(args);
        return tradePlanFragment;
    }

    /**
     * User type 1: createPresenter gives the list presenter, and onOrderClick logs no statistics
     * event for it.
     */
    public static TradePlanFragment2 newViewerInstance(LiveRoomParcel liveRoomParcel) {
        TradePlanFragment2 tradePlanFragment = new TradePlanFragment2();
        Bundle args = new Bundle();
        args.putParcelable("ROOMINFO", liveRoomParcel);
        putUserType(args, 1);
        tradePlanFragment.setArguments(args);
        return tradePlanFragment;
    }

    /**
     * User type 2: createPresenter gives the empty presenter, and onOrderClick logs
     * "tradeplan_char_totrade".
     */
    public static TradePlanFragment2 newChartInstance(LiveRoomParcel liveRoomParcel) {
        TradePlanFragment2 tradePlanFragment = new TradePlanFragment2();
        Bundle args = new Bundle();
        args.putParcelable("ROOMINFO", liveRoomParcel);
        putUserType(args, 2);
        tradePlanFragment.setArguments(args);
        return tradePlanFragment;
    }

    /**
     * User type 3 also gets the empty presenter, so it differs from type 2 only in the statistics
     * event its order taps log.
     */
    public static TradePlanFragment2 newTeacherInstance(LiveRoomParcel liveRoomParcel) {
        TradePlanFragment2 tradePlanFragment = new TradePlanFragment2();
        Bundle args = new Bundle();
        args.putParcelable("ROOMINFO", liveRoomParcel);
        putUserType(args, 3);
        tradePlanFragment.setArguments(args);
        return tradePlanFragment;
    }

    private static void putUserType(Bundle bundle, int type) {
        bundle.putInt(KEY_USER_TYPE, type);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments must be read first: userType decides which presenter createPresenter builds,
        // and roomInfo is what setupView hands to bindRoom.
        readArguments();
        rootView = inflater.inflate(R.layout.trade_plan, container, false);

        loadView();
        // Clears the trade-plan message reminder as soon as the view is built; onHiddenChanged
        // clears it again each time the fragment is shown.
        RedDotHelper.updateRemind(NotificationType.TRADE_PLAN_MESSAGE, getActivity().getApplicationContext(), false);
        return rootView;
    }

    /**
     * The presenter must exist before setupView, which calls presenter.bindRoom and reads its
     * controllers and bottom bar.
     */
    private void loadView() {
        // The presenter must exist before setupView, which calls bindRoom and reads the
        // presenter's controllers and bottom bar.
        createPresenter();
        setupView(rootView, roomInfo);
    }

    private void readArguments() {
        if (getArguments() != null) {
            roomInfo = (LiveRoomParcel) getArguments().get("ROOMINFO");
            userType = getArguments().getInt(KEY_USER_TYPE);
        }
    }

    /**
     * Listeners are attached only after presenter.bindRoom. If the presenter has no list adapter,
     * order clicks never reach this fragment. If it has no bottom bar, the bar container is
     * hidden.
     */
    private void setupView(View root, LiveRoomParcel roomInfo) {
        findViews(root);
        // progressWidget must be assigned before any presenter callback arrives, because
        // onSingleLoaded and onProfileLoaded switch it between its empty and content states.
        progressWidget = (ProgressWidget) root.findViewById(R.id.progress_widget);
        ((TextView) (progressWidget.findViewById(R.id.empty_text))).setTextColor(Color.BLACK);
        ((TextView) (progressWidget.findViewById(R.id.empty_text))).setText(R.string.trade_plan_noplanalert);
        // bindRoom runs before the checks below because they read the adapter and control part
        // that the presenter sets up for this root view.
        presenter.bindRoom(root, roomInfo);
        if (presenter.getViewPresenter() != null && presenter.getViewPresenter().getAdapter() != null) {
            presenter.getViewPresenter().getAdapter().setOnOrderClickListener(this);
        }
        if (presenter.getControlPresenter() != null) {
            presenter.getControlPresenter().setListener(this);
        } else {
            // No control part means no bottom bar actions, so the bar container is removed from
            // the layout.
            View bottomBarContainer = root.findViewById(R.id.bottom_bar_container);
            bottomBarContainer.setVisibility(View.GONE);
        }
    }

    private void findViews(View root) {
        activeLayout = (RelativeLayout) root.findViewById(R.id.rl_active);
        nameView = (TextView) root.findViewById(R.id.tv_name_tradeplan);
        myInfoLayout = (LinearLayout) root.findViewById(R.id.trade_plan_meLy);
        // The personal info block stays hidden until onSingleLoaded accepts a valid plan.
        myInfoLayout.setVisibility(View.GONE);
        avatarView = (ImageView) root.findViewById(R.id.trade_plan_myIcon);
        nicknameView = (TextView) root.findViewById(R.id.trade_plan_myNme);
        planNameView = (TextView) root.findViewById(R.id.trade_plan_planName);
        runDaysView = (TextView) root.findViewById(R.id.trade_plan_runDays);
        currentIncomeView = (TextView) root.findViewById(R.id.trade_plan_currentIncome);
        lastIncomeView = (TextView) root.findViewById(R.id.trade_plan_lastIncome);
        recentProfitView = (TextView) root.findViewById(R.id.tv_recent_profit);
    }

    private void createPresenter() {
        // Any value outside 0 to 3 falls back to the list presenter, the same as type 1.
        switch (userType) {
            case 0:
                presenter = new TradePlanOverviewFragment();
                break;
            case 1:
                presenter = new TradePlanListFragment();
                break;
            case 2:
                presenter = new TradePlanEmptyFragment();
                break;
            case 3:
                presenter = new TradePlanEmptyFragment();
                break;
            default:
                presenter = new TradePlanListFragment();
                break;
        }

        // The presenter gets the same arguments, the host activity, its own new
        // TradePlanSubscriptions instance, and this fragment as parent listener, so its results
        // come back through the callback methods below.
        presenter.setBundle(getArguments());
        presenter.setActivity(getActivity());
        presenter.setDataRepository(new TradePlanSubscriptions());
        presenter.setParentListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Cancels the presenter's outstanding requests so that no callback reaches this
            // fragment after it is destroyed.
            presenter.cancelRequests();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible and is still attached, since the reminder
        // update needs the application context.
        if (!hidden && getActivity() != null) {
            RedDotHelper.updateRemind(NotificationType.TRADE_PLAN_MESSAGE, getActivity().getApplicationContext(), false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null)
            presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
        // Requests the plan on every resume, including the first one after onCreateView, so the
        // data is fetched again whenever the fragment returns to the foreground.
        requestRoomData();
    }



    /**
     * Starts the chain: presenter.loadPlan uses the room id, and the presenter's result comes back
     * as onSingleLoaded. roomInfo must be set from the arguments for this to work.
     */
    public void requestRoomData() {
        if (presenter != null)
            presenter.loadPlan(roomInfo.roomId);
    }

    @Override
    public void onLeftButtonClicked() {
        // The left button closes the whole host activity, not only this fragment.
        getActivity().finish();
    }

    @Override
    public void onHoldListClicked() {
        WebViewActivity.openAccount(getActivity());
    }

    @Override
    public void onContactBindClicked() {
        AppSessionManager.getInstance(getActivity().getApplicationContext()).bindContact();
    }

    @Override
    public void onTradeClicked() {
        TradeNavigator.gotoTrade(getActivity());
    }

    @Override
    public void onSingleLoaded(TradePlanSingleResult result) {
        // A plan is accepted only when the code is 1, data is present and the plan has a name. For
        // example, a result with code 0 is logged and the progress widget shows the no-plan text
        // that setupView set.
        int code = result.getCode();
        planData = result.data;
        TradePlanSingleResult.Data planData = result.getData();
        if (code != 1 || planData == null || planData.name == null) {
            AppLogger.log("TradePlanFragment", "Error msg+" + result.getErrMsg());
            progressWidget.showEmpty();
            return;
        }

        // From here on the plan is valid: the header becomes visible, is filled in, and the
        // content replaces the loading or empty state.
        myInfoLayout.setVisibility(View.VISIBLE);
        this.planData = planData;
        renderPlanData(planData);
        progressWidget.showContent();

        // The list controller's reloadForPlanCode resets its paging to page 1 and fetches orders
        // for this plan code.
        roomCode = planData.code;
        if (presenter != null) {
            if (presenter.getViewPresenter() != null) {
                presenter.getViewPresenter().reloadForPlanCode(roomCode);
            }

            long newsfeedId = ConfigUtils.getChannelId(getActivity().getApplicationContext());
            // The profile is requested only when there is a header part to show it; the result
            // arrives in onProfileLoaded.
            if (presenter.getHeaderPresenter() != null) {
                presenter.loadTradeProfile(result.data.code, 13);
            }
        }
    }

    @Override
    public void onOrderListLoaded(TradePlanOrderListResult result, long pageIndex) {
        // Null results are dropped. pageIndex is passed through so that the list controller
        // replaces its data for page 1 and appends it for later pages.
        if (presenter.getViewPresenter() != null) {
            if (result != null) {
                presenter.getViewPresenter().onOrderListResult(result, pageIndex);
            }
        }
    }


    @Override
    public void onProfileLoaded(TradePlanResult<TradeProfile> result) {
        // The content state is shown only when a header part exists to display the profile.
        if (presenter.getHeaderPresenter() != null) {
            presenter.getHeaderPresenter().showProfile(result);
            progressWidget.showContent();
        }
    }

    @Override
    public void onCountLoaded(int count) {
        // The open-order count is shown as highlighted text by the list controller's setHoldCount.
        if (presenter.getViewPresenter() != null) {
            presenter.getViewPresenter().setHoldCount(count);
        }
    }

    @Override
    public void onOrderClick(TradePlanOrderListResult.Data.Order order) {
        //交易计划 持仓点击对调到交易
        if(userType == 0){
            StatisticsAgent.onEV("tradeplan_totrade");
        } else if (userType == 2){
            StatisticsAgent.onEV("tradeplan_char_totrade");

        } else if (userType == 3) {
            StatisticsAgent.onEV("b_active_recommend_teacher_trade");
        }


        // Account states 3 and 4 go to launchCurrentBusiness instead of the trade screen; every
        // other state depends on whether the tapped order is closed.
        switch (BusinessUtils.getAccountState(getActivity())) {
            case 3:
            case 4:
                BusinessUtils.launchCurrentBusiness(getActivity());
                break;
            default:
                if (order.isCloseOrder()) {
                    // A closed order only opens the trade tab; an open order is turned into a
                    // prefilled recommendation by navigateToTrade.
                    openTradeTab();
                } else {
                    navigateToTrade(order);
                }
        }
    }

    private void openTradeTab() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // Both trade navigations start MainActivity with the TRADE navigate type; they differ only
        // in the object passed as "navigate_data".
        intent.putExtra("navigate_data", new TradeNavigation(2));
        intent.putExtra("navigateType", MainActivity.NavigateType.TRADE);
        getActivity().startActivity(intent);
    }

    private void navigateToTrade(TradePlanOrderListResult.Data.Order order) {
        RecommendOrder data = new RecommendOrder();
        data.categoryId = order.tradingVarieties;
        // Direction 0 maps to DOWN and every other value to UP.
        data.directionType = order.direction == 0 ? DirectionType.DOWN : DirectionType.UP;
        data.openPrice = order.createTradingPrice;
        data.stopLossPrice = order.targetLosePoint;
        data.stopProfilePrice = order.targetProfitPoint;
        // The order's position is divided by 100 to get the volume rate; for example, a position
        // of 30 gives 0.3.
        data.volumeRate = order.position / 100D;
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("navigate_data", data);
        intent.putExtra("navigateType", MainActivity.NavigateType.TRADE);
        getActivity().startActivity(intent);
    }

    private void renderPlanData(TradePlanSingleResult.Data planData) {
        if (planData != null) {
            // Pixel size of the avatar; Glide uses it below to resize the image.
            int size = getActivity().getResources().getDimensionPixelSize(R.dimen.trade_plan_icon_size);
            // Active rooms show the avatar, nickname and plan name block; other rooms show only
            // the plan name in nameView.
            if (roomInfo.isActiveRoom()) {
                activeLayout.setVisibility(View.VISIBLE);
                nameView.setVisibility(View.GONE);
                setTextOrEmpty(nicknameView, planData.anchorNickname);
                setTextOrEmpty(planNameView, planData.name);
                // Loads the anchor avatar cropped to a circle, showing chat_avatar while it loads
                // and when loading fails.
                Glide.with(getActivity()).load(planData.anchorImageUrl)
                        .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(getActivity().getApplicationContext())})
                        .placeholder(R.drawable.chat_avatar)
                        .error(R.drawable.chat_avatar)
                        .override(size, size)
                        .into(avatarView);
            } else {
                activeLayout.setVisibility(View.GONE);
                nameView.setVisibility(View.VISIBLE);
                setTextOrEmpty(nameView, planData.name);
            }
            // String.valueOf never gives an empty string, so the run-day count is always shown, as
            // "0" when it is zero.
            setTextOrEmpty(runDaysView, String.valueOf(planData.alreadyRunDays));
            setTextOrEmpty(recentProfitView, getString(R.string.tradeplan_recent_profit, planData.recentDays));
            // Current and previous period returns are shown as rates formatted with a percent sign
            // by ProfitFormatter.
            setTextOrEmpty(currentIncomeView, ProfitFormatter.formatRateWithPercent(planData.totalPositionRateOfReturn));
            setTextOrEmpty(lastIncomeView, ProfitFormatter.formatRateWithPercent(planData.upPeriodTotalPositionRateOfReturn));
        }
    }

    /**
     * A null view is skipped. Null or empty text clears the view, so a field missing from a new
     * plan does not leave the previous plan's value on screen.
     */
    private void setTextOrEmpty(TextView planNameView, String name) {
        if (planNameView != null) {
            if (!TextUtils.isEmpty(name)) {
                planNameView.setText(name);
            } else {
                planNameView.setText("");
            }
        }
    }

}

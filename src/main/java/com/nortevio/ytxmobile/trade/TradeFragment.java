package com.nortevio.ytxmobile.trade;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.logutil.AppLogger;
import com.nortevio.notification.event.BadgeEvent;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.application.Updatable;
import com.nortevio.ytxmobile.me.event.RefreshEvent;
import com.nortevio.ytxmobile.me.event.UserInfoEvent;
import com.nortevio.ytxmobile.me.helper.EaseChatDotStore;
import com.nortevio.ytxmobile.me.helper.RedDotHelper;
import com.nortevio.ytxmobile.support.session.AppSessionManager;
import com.nortevio.ytxmobile.support.common.Pair2;
import com.nortevio.ytxmobile.support.widgets.FragmentSwitcher;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;
import com.nortevio.ytxmobile.trade.data.TradeNavigation;
import com.nortevio.ytxmobile.trade.event.TradeStateHolders;
import com.nortevio.ytxmobile.trade.login.TradeLoginFragment;
import com.nortevio.ytxmobile.trade.main.TradeMainFragment;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradePreferences;
import com.belromex.trade2.model.TradeGoodsConfig;
import com.belromex.trade2.model.TradeGoodsInfo;
import com.belromex.trade2.model.result.GoodsResult;
import com.belromex.trade2.model.result.OrderConfigResult;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ru.vang.progressswitcher.ProgressWidget;

import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class TradeFragment extends BaseFragment implements Updatable {
    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;
    @InjectView(R.id.ytx_title)
    YtxTitle ytxTitle;

    private FragmentSwitcher switcher;
    private com.widget.badge.BadgeView chatBadge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_trade, container, false);
        ButterKnife.inject(this, rootView);
        EventBus.getDefault().register(this);
        refreshChatDot();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // After reset() the injected views are null, so no subscriber may run past this point.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The switcher is created in onViewCreated, so it is only switched while a view exists.
        // With auto-auth the login page (1) is shown, otherwise the main page (0).
        if (!hidden && getView() != null && isAdded()) {
            if (TradePreferences.isAutoAuth()) {
                switcher.switchToFragment(1);
            } else {
                switcher.switchToFragment(0);
            }
        }
    }

    @Subscribe
    public void onLoginSucceed(UserInfoEvent event) {
        refreshChatDot();
    }

    @Subscribe
    public void onLogout(RefreshEvent event) {
        refreshChatDot();
    }

    /**
     * Posted by TradeErrorSubscriber on FORBIDDEN_LOGIN or NO_LOGIN. It always shows the login
     * page.
     */
    @Subscribe
    public void onNeedShowLogin(TradeStateHolders.ResetState event) {
        switcher.switchToFragment(1);
    }

    /**
     * Only CHAT messages count. The "has_new_chat" preference is copied into EaseChatDotStore
     * before the dot is redrawn.
     */
    @Subscribe
    public void onNewEaseChat(BadgeEvent event) {
        if (event.type == BadgeEvent.BadgeType.CHAT) {
            EaseChatDotStore.setHasUnread(getActivity().getApplicationContext(), SharedPreferenceUtil.getBoolean(getActivity().getApplicationContext(), "has_new_chat"));
            refreshChatDot();
        }
    }

    /**
     * The page is chosen again on every resume: index 1 (login) with auto-auth, index 0 (main)
     * without.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (TradePreferences.isAutoAuth()) {
            switcher.switchToFragment(1);
        } else {
            switcher.switchToFragment(0);
        }
    }

    /**
     * Order config and goods info are loaded before the trade page is shown. event.value is passed
     * through to that page unchanged.
     */
    @Subscribe
    public void onTradeLogin(TradeStateHolders.ValueHolder event) {
        progressWidget.showProgress();
        requestConfig(event.value);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupFragments();
        progressWidget.showContent();
    }

    private void requestConfig(final Object data) {
        // Both responses are merged into one pair. A failed or empty response leaves its slot
        // null, which handleResponse treats as failure.
        rx.Observable.zip(TradeApi.queryConfig(), TradeApi.queryGoods(), new Func2<OrderConfigResult, GoodsResult, Pair2<List<TradeGoodsConfig>, List<TradeGoodsInfo>>>() {
            @Override
            public Pair2<List<TradeGoodsConfig>, List<TradeGoodsInfo>> call(OrderConfigResult configResult, GoodsResult goodsResult) {
                Pair2<List<TradeGoodsConfig>, List<TradeGoodsInfo>> result = new Pair2<>();
                if (configResult.isSuccess() && configResult.body != null) {
                    result.first = configResult.body;
                }
                if (goodsResult.isSuccess() && goodsResult.body != null) {
                    result.second = goodsResult.body;
                }
                return result;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Pair2<List<TradeGoodsConfig>, List<TradeGoodsInfo>>>() {

                    @Override
                    public void onNext(Pair2<List<TradeGoodsConfig>, List<TradeGoodsInfo>> result) {
                        handleResponse(result);
                    }

                    public void handleResponse(Pair2<List<TradeGoodsConfig>, List<TradeGoodsInfo>> result) {
                        // The response can arrive after the fragment has left its activity. In
                        // that case nothing is saved or shown.
                        if (getActivity() == null) {
                            AppLogger.error("TradeFragment", "===requestConfig error, activity has finished");
                            return;
                        }
                        // Both lists are required. If either one is missing, neither is saved and
                        // the page is not shown.
                        if (result.first == null) {
                            AppLogger.error("TradeFragment", "===getOrderConfig error, response failed");
                            return;
                        }
                        if (result.second == null) {
                            AppLogger.error("TradeFragment", "===getGoodsInfo error, response failed");
                            return;
                        }
                        TradePreferences.saveGoodsConfig(getActivity().getApplicationContext(), result.first);
                        TradePreferences.saveGoodsInfo(getActivity(), result.second);
                        showTradePage(data);
                    }
                });
    }

    /**
     * A null data falls back to TradeNavigation(2). The main page (0) is selected first, so data
     * always goes to that page if it implements Updatable.
     */
    private void showTradePage(Object data) {
        progressWidget.showContent();
        switcher.switchToFragment(0);
        if (data == null) {
            data = new TradeNavigation(2);
        }
        Fragment fragment = switcher.getFragment(switcher.getCurrentIndex());
        if (fragment instanceof Updatable) {
            ((Updatable) fragment).update(data);
        }
    }

    private void refreshChatDot() {
        // The previous controller is passed in and the returned one is kept, so every refresh goes
        // through the same field. Width and height both use chat_dot_diameter, and both margins
        // use chat_dot_margin.
        chatBadge = RedDotHelper.bindRedDot(chatBadge, getActivity().getApplicationContext(),
                ytxTitle.getRightActionTextView(),
                new int[]{getResources().getDimensionPixelSize(R.dimen.chat_dot_diameter),
                        getResources().getDimensionPixelSize(R.dimen.chat_dot_diameter)}, com.widget.badge.BadgeView.POSITION_TOP_RIGHT,
                new int[]{getResources().getDimensionPixelSize(R.dimen.chat_dot_margin),
                        getResources().getDimensionPixelSize(R.dimen.chat_dot_margin)}, 2);
    }

    private void setupFragments() {
        // index 0: main page, index 1: login page
        switcher = new FragmentSwitcher(getChildFragmentManager(), R.id.rl_fragment_content);
        switcher.addFragment(new TradeMainFragment(), "TradeMainFragment");
        switcher.addFragment(new TradeLoginFragment(), "TradeLoginFragment");
        // The login page is shown first; onResume and onHiddenChanged choose the page afterwards.
        switcher.switchToFragment(1);
    }

    @Override
    protected void onRightAction() {
        super.onRightAction();
        // The page view is recorded before the chat opens.
        StatisticsAgent.onPV("trade_button_cs", "from", getString(R.string.trade_main_page));
        AppSessionManager.getInstance(getActivity()).startChat();
    }

    @Override
    public void update(Object data) {
        // Null data is ignored. Otherwise the page is chosen as in onResume and data goes to
        // it.
        if (data != null) {
            if (TradePreferences.isAutoAuth()) {
                switcher.switchToFragment(1);
            } else {
                switcher.switchToFragment(0);
            }
            Fragment fragment = switcher.getFragment(switcher.getCurrentIndex());
            if (fragment instanceof Updatable) {
                ((Updatable) fragment).update(data);
            }
        }
    }
}

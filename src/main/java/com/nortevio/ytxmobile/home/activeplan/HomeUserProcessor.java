/*
 * Decides which home section, a layout and presenter pair, sits in the fragment's container,
 * choosing by whether the account is active and swapping the pair when login state changes.
 * Fragment lifecycle calls pass through to the current presenter, while EventBus events and
 * connectivity changes trigger a presenter refresh. The processor registers on EventBus in its
 * constructor and unregisters in onDestroy, and the network receiver is registered in onShow and
 * unregistered in onStop, so these calls must come in pairs. A popup is shown at most once,
 * because the first popup result clears popupEnabled.
 */
package com.nortevio.ytxmobile.home.activeplan;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nortevio.data.HomeStrategyPopupResult;
import com.nortevio.data.HomeUserTag;
import com.nortevio.logutil.AppLogger;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.UserHelper;
import com.nortevio.tools.receiver.NetworkReceiver;
import com.nortevio.tools.receiver.StateNetworkReceiver;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.banner.HomeBannerFragment;
import com.nortevio.ytxmobile.home.banner.HomeBannerItemView;
import com.nortevio.ytxmobile.home.banner.HomeDataPresenter;
import com.nortevio.ytxmobile.home.activeplan.ui.ActivePlanFragment;
import com.nortevio.ytxmobile.home.activeplan.ui.ActivePlanLayout;
import com.nortevio.ytxmobile.home.activeplan.ui.ActivePlanPresenter;
import com.nortevio.ytxmobile.home.event.CategoriesChangedEvent;
import com.nortevio.ytxmobile.home.event.RefreshEvent;
import com.nortevio.ytxmobile.me.event.UserInfoEvent;
import com.nortevio.ytxmobile.support.utils.ConfigUtils;
import com.nortevio.ytxmobile.trade.event.TradeStateHolders;
import com.belromex.library.provider.ApiFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeUserProcessor implements NetworkReceiver.OnNetworkChangedListener {
    /**
     * Latest popup result, kept so that showPopup can read its first article.
     */
    protected HomeStrategyPopupResult popupResult;
    private Context context;
    private HomeConsumerView homeView;
    private HomePopupDialog popupDialog;
    /**
     * Starts true and is cleared by the first popup result, whether or not that result was shown.
     */
    private boolean popupEnabled = true;
    private BaseHomePresenter presenter;
    private ViewGroup container;
    private StateNetworkReceiver networkReceiver;
    /**
     * Null until the first switchConsumer call, so that first call always builds a section.
     */
    private HomeUserType userType;
    private Fragment fragment;

    public enum HomeUserType {
        ACTIVE_USER("active_user"),
        INACTIVE_USER("inactive_user");
        
        protected String value;

        private HomeUserType(String value) {
            this.value = value;
        }
    }

    public HomeUserProcessor(Fragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.container = container;
        EventBus.getDefault().register(this);
        // The receiver is only created here; onShow registers it for CONNECTIVITY_CHANGE.
        this.networkReceiver = new StateNetworkReceiver(fragment.getActivity(), this);
    }

    public static HomeUserType getUserType(Context context) {
        return UserHelper.getInstance(context.getApplicationContext()).isActiveAccount() ? HomeUserType.ACTIVE_USER : HomeUserType.INACTIVE_USER;
    }

    /**
     * Fetches the user's front tag on the IO scheduler and saves it only when it is non-empty and
     * differs from the stored one. After that, even when the response is null, the given
     * observable is subscribed on the main thread with the given subscriber, so the follow-up sees
     * the saved tag. The follow-up is chained from onNext, so it does not run if the tag request
     * emits nothing.
     */
    public static void loadFrontTag(final Context context, long channelId, final Observable<Object> observable, final ApiSubscriber subscriber) {
        ApiFactory.getMasApi().getHomeUserFrontTag(channelId, UserHelper.getInstance(context).getUser().serverId).subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<HomeUserTag>() {
            @Override
            public void onNext(HomeUserTag tag) {
                if (tag != null) {
                    String newTag = "";
                    if (tag.tag != null) {
                        newTag = tag.tag.frontTag;
                    }
                    AppLogger.debug("HomeUserProcessor", "---new tag:" + newTag);
                    if (!(TextUtils.isEmpty(newTag) || newTag.equals(UserHelper.getInstance(context).getFrontTag()))) {
                        UserHelper.getInstance(context).saveFrontTag(newTag);
                    }
                }
                if (observable != null && subscriber != null) {
                    observable.observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
                }
            }
        });
    }

    private void refreshPresenter() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    private void showPopup() {
        // Created once and reused for later popups.
        if (this.popupDialog == null) {
            this.popupDialog = new HomePopupDialog(this.fragment.getActivity());
        }
        // Precondition, checked by onPopupResult: the article list is non-empty.
        this.popupDialog.setPopupData(this.popupResult.getArticles().get(0));
        this.popupDialog.showWithAnimation("right");
    }

    private void reloadFrontTag() {
        // Emits one empty value, only to trigger the subscriber once loadFrontTag has saved the
        // tag.
        Observable observable = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> innerSubscriber) {
                innerSubscriber.onNext("");
            }
        });
        ApiSubscriber subscriber = new ApiSubscriber<Object>() {
            @Override
            public void onNext(Object object) {
                HomeUserProcessor.this.onFrontTagChanged(UserHelper.getInstance(HomeUserProcessor.this.context).getFrontTag());
            }
        };
        loadFrontTag(this.context, ConfigUtils.getChannelId(this.context), observable, subscriber);
    }

    public void onResume() {
        if (this.presenter != null) {
            this.presenter.onResume();
        }
    }

    public void onPause() {
        if (this.presenter != null) {
            this.presenter.onPause();
        }
    }

    /**
     * Passes the saved state to the presenter's onCreate; the two-argument overload passes the
     * view.
     */
    public void onViewCreated(Bundle savedInstanceState) {
        if (this.presenter != null) {
            this.presenter.onCreate(savedInstanceState);
        }
    }

    public void onViewCreated(Fragment fragment, View view) {
        if (this.presenter != null) {
            this.presenter.onViewCreated(fragment, view);
        }
    }

    public void onPopupResult(HomeStrategyPopupResult popupResult) {
        this.popupResult = popupResult;
        // Shown only while the flag is still set, the fragment is not hidden and the result has an
        // article. A result that arrives while hidden is never shown later, because the flag is
        // cleared anyway.
        if (this.popupEnabled && !this.fragment.isHidden() && popupResult.getArticles() != null
                && !popupResult.getArticles().isEmpty()) {
            showPopup();
        }
        setPopupEnabled(false);
    }

    public void onHomeEvent(CategoriesChangedEvent event) {
        if (this.presenter != null) {
            this.presenter.onHomeEvent(event);
        }
    }

    /**
     * Rebuilds the section if the account type changed, then refreshes whichever presenter is
     * current, so a refresh happens even when nothing was swapped.
     */
    public void onFrontTagChanged(String frontTag) {
        switchConsumer(frontTag);
        refreshPresenter();
    }

    public void onHiddenChanged(boolean hidden) {
        if (this.presenter != null) {
            this.presenter.onHiddenChanged(hidden);
        }
    }

    /**
     * The type is compared with the last one built, so repeated login or tag events with the same
     * account state keep the existing view and presenter.
     */
    protected void switchConsumer(String frontTag) {
        HomeUserType type = getUserType(this.context);
        if (type == this.userType) {
            AppLogger.debug("HomeUserProcessor", "----setConsumer type: type == currentType, type:  " + type);
            return;
        }
        this.userType = type;
        AppLogger.debug("HomeUserProcessor", "----setConsumer type: " + type);
        // The old view leaves its parent, and the old presenter is hidden and released, before the
        // new pair is built, so the old loader's requests stop and the old view's children are
        // removed first.
        if (!(this.homeView == null || this.homeView.getParent() == null)) {
            ((ViewGroup) this.homeView.getParent()).removeView(this.homeView);
        }
        if (this.presenter != null) {
            this.presenter.onHide();
            this.presenter.release();
            this.presenter = null;
        }
        // Both branches inflate the same home_consumer_a layout; they differ only in the view
        // class, the presenter and the loader.
        if (UserHelper.getInstance(this.context.getApplicationContext()).isActiveAccount()) {
            this.homeView = new ActivePlanLayout(this.context);
            this.homeView.addLayout(R.layout.home_consumer_a);
            this.presenter = new ActivePlanFragment();
            this.presenter.setLoader(new ActivePlanPresenter());
        } else {
            this.homeView = new HomeBannerItemView(this.context);
            this.homeView.addLayout(R.layout.home_consumer_a);
            this.presenter = new HomeBannerFragment();
            this.presenter.setLoader(new HomeDataPresenter());
        }
        // Links are set in both directions before onViewCreated, so the presenter can reach its
        // view, loader and this processor there; the view is added to the container last.
        this.homeView.setPresenter(this.presenter);
        this.presenter.setView(this.homeView);
        this.presenter.setProcessor(this);
        onViewCreated(this.fragment, this.homeView);
        this.container.addView(this.homeView);
    }

    public void setPopupEnabled(boolean enabled) {
        this.popupEnabled = enabled;
    }

    public void onHide() {
        if (this.presenter != null) {
            this.presenter.onHide();
        }
    }

    /**
     * Registers the network receiver each time the section is shown; onStop is where it is
     * removed.
     */
    public void onShow() {
        if (this.fragment != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            this.fragment.getActivity().registerReceiver(this.networkReceiver, filter);
        }
        if (this.presenter != null) {
            this.presenter.onShow();
        }
    }

    public void onStop() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, for
        // example when onStop runs without an earlier onShow. The catch logs the exception and
        // then goes on to hide the presenter.
        try {
            if (!(this.networkReceiver == null || this.fragment == null)) {
                this.fragment.getActivity().unregisterReceiver(this.networkReceiver);
                AppLogger.debug("HomeUserProcessor", "----unregisterReceiver NetWorkReceiver");
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
        }
        if (this.presenter != null) {
            this.presenter.onHide();
        }
    }

    /**
     * Must be called once per processor to match the EventBus registration in the constructor.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (this.presenter != null) {
            this.presenter.release();
        }
    }

    @Subscribe
    public void onHomeMessageRefresh(RefreshEvent event) {
        if (this.presenter != null) {
            this.presenter.refresh();
        }
    }

    @Subscribe
    public void onLogIn(UserInfoEvent event) {
        // Uses the stored front tag without fetching a new one.
        onFrontTagChanged(UserHelper.getInstance(this.context).getFrontTag());
    }

    @Subscribe
    public void onLogOut(com.nortevio.ytxmobile.me.event.RefreshEvent event) {
        // Fetches the tag from the server first, so the section switches only after the request
        // returns.
        reloadFrontTag();
    }

    @Override
    public void onNetworkChanged(int networkType, boolean isConnected) {
        // The callback's arguments are ignored; connectivity is checked again, and only a
        // connected state triggers a refresh.
        if (NetworkUtil.isNetworkConnected(this.context)) {
            refreshPresenter();
        }
    }

    @Subscribe
    public void onShowLogin(TradeStateHolders.ResetState event) {
        if (this.presenter != null) {
            this.presenter.refresh();
        }
    }

    @Subscribe
    public void onTradeHoldingSumRefresh(TradeStateHolders.ValueHolder event) {
        if (this.presenter != null) {
            this.presenter.refresh();
        }
    }
}

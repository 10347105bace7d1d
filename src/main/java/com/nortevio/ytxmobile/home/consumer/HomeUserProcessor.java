/*
 * Swaps the home page's user-specific zone to match the user's front tag. A tag is mapped to a
 * ConsumerType, and for a new type the old zone is removed and its presenter destroyed, then a
 * matching zone view, presenter and model are built, wired together and added to the container
 * before data loads. The processor passes fragment lifecycle calls to whichever presenter is
 * current. It joins the event bus when constructed and leaves it in onDestroy, and it registers a
 * connectivity receiver in onStart and removes it in onStop. A popup result drives a floating
 * activity ball and a one-time strategy dialog.
 */
package com.nortevio.ytxmobile.home.consumer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.nortevio.data.HomeStrategyPopupResult;
import com.nortevio.data.HomeUserTag;
import com.nortevio.logutil.AppLogger;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.consumer.BUser.HomeBUserModel;
import com.nortevio.ytxmobile.home.consumer.BUser.HomeBUserPresenter;
import com.nortevio.ytxmobile.home.consumer.BUser.HomeBUserZone;
import com.nortevio.ytxmobile.home.consumer.BigPanActiveUser.HomeBigPanActiveUserModel;
import com.nortevio.ytxmobile.home.consumer.BigPanActiveUser.HomeBigPanActiveUserPresenter;
import com.nortevio.ytxmobile.home.consumer.BigPanActiveUser.HomeBigPanActiveUserZone;
import com.nortevio.ytxmobile.home.consumer.BigPanActiveUser.HomePageDialog;
import com.nortevio.ytxmobile.home.consumer.CUser.HomeCUserModel;
import com.nortevio.ytxmobile.home.consumer.CUser.HomeCUserPresenter;
import com.nortevio.ytxmobile.home.consumer.CUser.HomeCUserZone;
import com.nortevio.ytxmobile.home.consumer.CUser.HomeQuoteEven;
import com.nortevio.ytxmobile.home.consumer.Visitor.HomeVisitorUserModel;
import com.nortevio.ytxmobile.home.consumer.Visitor.HomeVisitorUserPresenter;
import com.nortevio.ytxmobile.home.consumer.Visitor.HomeVisitorUserZone;
import com.nortevio.ytxmobile.home.event.CustomQuoteChangeEvent;
import com.nortevio.ytxmobile.home.event.MessageRefreshEven;
import com.nortevio.ytxmobile.me.event.LoginSuccessEvent;
import com.nortevio.ytxmobile.me.event.LogoutEvent;
import com.nortevio.ytxmobile.support.receiver.NetworkReceiver;
import com.nortevio.ytxmobile.support.receiver.StateNetworkReceiver;
import com.nortevio.ytxmobile.support.utils.Util;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.nortevio.ytxmobile.support.widgets.YtxGifView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.otto.Subscribe;
import com.belromex.library.provider.ApiFactory;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 处理首页的分用户的逻辑
 */
public class HomeUserProcessor implements DialogInterface.OnDismissListener, NetworkReceiver.onNetworkChangedListener{
    private static String TAG = "HomeUserProcessor";
    /**
     * Null until the first doCreateWork; compared by identity so that an unchanged type skips the
     * rebuild.
     */
    private ConsumerType currentType;
    private AbsHomeConsumerZonePresenter presenter;
    /**
     * The zone currently added to viewGroup, replaced on each type change.
     */
    private AbsHomeUserZone view;
    private Fragment fragment;
    private Context context;
    private ViewGroup viewGroup;
    private YtxGifView activityBallView;
    private HomePageDialog dialog;
    private StateNetworkReceiver netWorkReceiver;
    /**
     * Starts true and is cleared by the first updateActivityInfo that runs with a ball view set,
     * so the strategy dialog appears at most once unless setShouldShowDialog(true) is called
     * again.
     */
    private boolean shouldShowDialog = true;
    /**
     * Last popup result; read later by the ball click handler and the dialog.
     */
    protected HomeStrategyPopupResult topMessage;


    /**
     * Bus registration happens here, so subscriber methods can fire before setConsumerType has
     * built a presenter; their presenter null checks cover that. The fragment must already be
     * attached, since getContext and getActivity are read now.
     */
    public HomeUserProcessor(final Fragment fragment, final ViewGroup viewGroup) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.viewGroup = viewGroup;
        BusProvider.getInstance().register(this);
        netWorkReceiver = new StateNetworkReceiver(fragment.getActivity(), this);
    }

    /**
     * loadData runs even when doCreateWork returns early for an unchanged type, so repeating the
     * same tag still reloads the existing presenter's data.
     */
    public void setConsumerType(String frontTag) {
        doCreateWork(frontTag);
        loadData();
    }

    //重新登录刷新UI
    protected void doCreateWork(String frontTag) {
        ConsumerType type = getConsumerTypeByFrontTag(frontTag);
        // Passing "B" twice rebuilds on the first call only; the second call returns here and
        // leaves view and presenter untouched.
        if (type == currentType) {
            AppLogger.d(TAG, "----setConsumer type: type == currentType, type:  " + type);
            return;
        }
        currentType = type;
        AppLogger.d(TAG, "----setConsumer type: " + type);
        // The old zone is detached before the replacement is built, so the container holds only
        // one zone at a time.
        if (view != null && view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        // All four enum values have their own case; the default branch builds the same zone as
        // USER_BIG_PAN_ACTIVIVE.
        switch (currentType) {
            case USER_BIG_PAN_ACTIVIVE:
                view = new HomeBigPanActiveUserZone(context);
                view.initView(R.layout.widget_homepage_activity_view);
                presenter = new HomeBigPanActiveUserPresenter();
                presenter.setModel(new HomeBigPanActiveUserModel());
                break;
            case USER_A:
                view = new HomeVisitorUserZone(context); //A类潜在客户首页
                view.initView(R.layout.home_consumer_a);
                presenter = new HomeVisitorUserPresenter();
                presenter.setModel(new HomeVisitorUserModel());
                break;
            case USER_B:
                view = new HomeBUserZone(context); //B类有效客户首页
                view.initView(R.layout.home_consumer_b);
                presenter = new HomeBUserPresenter();
                presenter.setModel(new HomeBUserModel());
                break;
            case USER_C:
                view = new HomeCUserZone(context); //C类开户客户首页
                view.initView(R.layout.home_consumer_c);
                presenter = new HomeCUserPresenter();
                presenter.setModel(new HomeCUserModel());
                break;
            default:
                view = new HomeBigPanActiveUserZone(context);
                view.initView(R.layout.widget_homepage_activity_view);
                presenter = new HomeBigPanActiveUserPresenter();
                presenter.setModel(new HomeBigPanActiveUserModel());
                break;
        }

        // Wiring order matters: view and presenter reference each other and the processor before
        // onCreateView forwards the new view to presenter.onCreateView, and the view is added to
        // the container last.
        checkMovableActivityBall();
        view.setPresenter(presenter);
        presenter.setView(view);
        presenter.setProcessor(this);
        onCreateView(fragment, view);
        viewGroup.addView(view);
    }

    //重新登录刷新数据
    private void loadData(){
          // Presenter is null only before the first setConsumerType, so loading is skipped until a
          // zone exists.
          if (presenter != null) {
                  presenter.loadData();
              }
    }

    /** 检查A B C 类首页都要显示活动浮窗, 每次刷新都需要重新设置一下 */
    private void checkMovableActivityBall() {
        // The ball may not be set yet. It is shown for A, B and C and hidden for the big-pan zone,
        // though a later updateActivityInfo can hide it again when no image is available.
        if (activityBallView != null) {
            if (currentType == ConsumerType.USER_A || currentType == ConsumerType.USER_B ||
                    currentType == ConsumerType.USER_C) {
                activityBallView.setVisibility(View.VISIBLE);
            } else {
                activityBallView.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    public static ConsumerType getConsumerTypeByFrontTag(String frontTag) {
        // A null or empty tag gives USER_A. Matching is exact and case-sensitive, so "b" or any
        // unknown tag falls through to USER_BIG_PAN_ACTIVIVE, the same as "default".
        if (TextUtils.isEmpty(frontTag)) {
            return ConsumerType.USER_A;
        }

        if (frontTag.equals(ConsumerType.USER_A.name)) {
            return ConsumerType.USER_A;
        }
        if (frontTag.equals(ConsumerType.USER_B.name)) {
            return ConsumerType.USER_B;
        }
        if (frontTag.equals(ConsumerType.USER_C.name)) {
            return ConsumerType.USER_C;
        }
        if (frontTag.equals(ConsumerType.USER_BIG_PAN_ACTIVIVE.name)) {
            return ConsumerType.USER_BIG_PAN_ACTIVIVE;
        }
        return ConsumerType.USER_BIG_PAN_ACTIVIVE;
    }

    /**
     *
     * @param frontTag 用户标签
     * @return 如果是C类用户，返回true，否则返回false
     */
    public boolean isConsumerC(String frontTag) {
        return ConsumerType.USER_C == getConsumerTypeByFrontTag(frontTag);
    }

    /**
     * Each value's name is the tag string that getConsumerTypeByFrontTag compares with equals.
     */
    public enum ConsumerType{
        USER_A("A"),
        USER_B("B"),
        USER_C("C"),
        USER_BIG_PAN_ACTIVIVE("default");

        ConsumerType(String name) {
            this.name = name;
        }

        protected String name;
    }

    public void onResume() {
        if (presenter != null) {
            presenter.onResume();
        }
    }

    public void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
    }

    /**
     * Registered on every start and removed in onStop, so the receiver only delivers network
     * changes while the fragment is started; the fragment's activity must be non-null here.
     */
    public void onStart() {
        if (fragment != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            fragment.getActivity().registerReceiver(netWorkReceiver, filter);
        }
        if (presenter != null) {
            presenter.onStart();
        }
    }

    public void onStop() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example after onStop without a matching onStart; the exception is logged
        // and onStop still reaches presenter.onStop.
        try {
            if (netWorkReceiver != null  && fragment != null) {
                fragment.getActivity().unregisterReceiver(netWorkReceiver);
                AppLogger.d(TAG, "----unregisterReceiver NetWorkReceiver");
            }
        } catch (Exception e) {
             AppLogger.printStackTrace(e);
        }

        if (presenter != null) {
            presenter.onStop();
        }
    }

    /**
     * The presenter is destroyed but the field is not cleared; unregistering from the bus stops
     * all later login, logout, quote and refresh events.
     */
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        BusProvider.getInstance().unregister(this);
    }

    public void onHiddenChanged(boolean hidden) {
        if (presenter != null) {
            presenter.onHiddenChanged(hidden);
        }
    }

    public void onCreateView(Fragment fragment, View view) {
        if (presenter != null) {
            presenter.onCreateView(fragment, view);
        }
    }

    public void onCustomQuoteChanged(CustomQuoteChangeEvent event) {
        if (presenter != null) {
            presenter.onCustomQuoteChanged(event);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }
    }

    public void setActivityBallView(YtxGifView activityBallView) {
        this.activityBallView = activityBallView;
        // The click is wrapped in the tracing engine's enter and exit calls around
        // onClickActivityBall.
        activityBallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                onClickActivityBall(view.getContext());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Does nothing beyond storing the result when no ball view is set; in that case
     * shouldShowDialog also stays unchanged.
     */
    public void updateActivityInfo(HomeStrategyPopupResult homeStrategyPopupResult) {
        this.topMessage = homeStrategyPopupResult;
        if (activityBallView != null) {
            // Hidden first, then shown only when the first article carries a non-empty suspend
            // image; ic_home_activity_ball is passed to setUrl along with that image URL.
            activityBallView.setVisibility(View.GONE);
            if (topMessage != null
                    && topMessage.getArticles() != null
                    && !topMessage.getArticles().isEmpty()
                    && topMessage.getArticles().get(0) != null
                    && topMessage.getArticles().get(0).getAttributes() != null
                    && !TextUtils.isEmpty(topMessage.getArticles().get(0).getAttributes().getSuspendImg())){
                activityBallView.setVisibility(View.VISIBLE);
                activityBallView.setUrl(topMessage.getArticles().get(0).getAttributes().getSuspendImg(), R.drawable.ic_home_activity_ball);
            }
            // The dialog needs the flag, a visible fragment and a non-empty article list. The flag
            // is cleared whether or not the dialog was shown.
            if (shouldShowDialog && !fragment.isHidden() && topMessage != null
                    && topMessage.getArticles() != null && !topMessage.getArticles().isEmpty()) {
                showStrategyPopDialog();
            }
            setShouldShowDialog(false);
        }
    }

    public boolean isShouldShowDialog() {
        return shouldShowDialog;
    }

    public void setShouldShowDialog(boolean shouldShowDialog) {
        this.shouldShowDialog = shouldShowDialog;
    }

    private void showStrategyPopDialog() {
        // Created lazily once and reused, with this processor as its dismiss listener.
        if (dialog == null) {
            dialog = new HomePageDialog(fragment.getActivity());
            dialog.setOnDismissListener(this);
        }
        dialog.setTopMessage(topMessage.getArticles().get(0));
        // Any running ball animation is cleared before the dialog opens. This is only reached from
        // updateActivityInfo's branch where the ball view is set.
        activityBallView.clearAnimation();
        dialog.show("right");
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // 广告关闭后, 延迟600ms执行悬浮球抖动操作
        activityBallView.postDelayed(new Runnable() {
            @Override
            public void run() {
                shockAnimation(activityBallView);
                if (presenter != null) {
                    presenter.onResume();
                }
            }
        }, 600);
    }

    public void shockAnimation(View view) {
        AnimationSet animationSet = new AnimationSet(true);
        // Scales from 1 to 1.15 about the view's centre. With 3 repeats in reverse mode it runs 4
        // times at 50 ms each: grow, shrink, grow, shrink, about 200 ms in all. It ends at scale
        // 1, which fillAfter keeps.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.15f, 1, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(50L);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(3);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        animationSet.addAnimation(scaleAnimation);
        view.startAnimation(animationSet);
    }

    private void openUrl(Context context, String title, String url, boolean canShare, boolean haveUserTypes) {
        // WebViewActivity reads these extras: load-from-URL mode, the URL and title, whether
        // sharing is allowed, and the userTypes flag.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("type", WebViewActivity.DataType.LOAD_FROM_URL);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("can_share", canShare);
        intent.putExtra("userTypes", haveUserTypes);
        context.startActivity(intent);
    }

    private void onClickActivityBall(Context context) {
        // Opens the first article only when its title and attribute URL are non-empty, with
        // sharing enabled and userTypes false.
        if (topMessage != null
                && topMessage.getArticles() != null
                && topMessage.getArticles().get(0) != null
                && !topMessage.getArticles().get(0).getTitle().isEmpty()
                && topMessage.getArticles().get(0).getAttributes() != null
                && !topMessage.getArticles().get(0).getAttributes().getUrl().isEmpty()) {
            openUrl(context, topMessage.getArticles().get(0).getTitle(), topMessage.getArticles().get(0).attributes.url, true, false);
        }
    }

    public static void uploadUserType(final Context context, long channel, final Observable observable, final Subscriber subscriber) {
        // Requests the front tag for the given channel and the current user's serverId on the io
        // scheduler. With no observeOn here, onNext, including saveFrontTag, runs off the main
        // thread.
        ApiFactory.getMasApi().getHomeUserFrontTag(channel, UserHelper.getInstance(context).getUser().serverId)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HomeUserTag>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HomeUserTag tag) {
                        //更新userType
                        if(tag != null){
                            // A missing inner tag becomes empty and is not saved; a tag is only
                            // written when it differs from the stored one.
                            String frontTag = tag.tag != null ? tag.tag.frontTag : "";
                            AppLogger.d(TAG, "---new tag:" + frontTag);
                            if (!TextUtils.isEmpty(frontTag) && !frontTag.equals(UserHelper.getInstance(context).getFrontTag())) {
                                UserHelper.getInstance(context).saveFrontTag(frontTag);
                            }
                        }

                        //observable不为空的时候，走observable的路线
                        if(observable != null && subscriber != null){
                            observable.observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
                        }

                    }
                });
    }


    @Subscribe
    public void onLogIn(LoginSuccessEvent loginSuccessEvent) {
        // Uses the tag already stored by login, without a server request. A HomeQuoteEven(-1,
        // null, false) is posted when leaving type C and HomeQuoteEven(0, null, true) when
        // entering it, before the zone is rebuilt.
        AppLogger.d(TAG, "----onLogIn setConsumerType");
        String userTag = UserHelper.getInstance(context).getFrontTag();
        ConsumerType type = getConsumerTypeByFrontTag(userTag);
        if (currentType == ConsumerType.USER_C) {
            if (type != currentType) {
                BusProvider.getInstance().post(new HomeQuoteEven(-1, null, false));
            }
        } else {
            if (type == ConsumerType.USER_C) {
                BusProvider.getInstance().post(new HomeQuoteEven(0, null, true));
            }
        }
        setConsumerType(userTag);
    }

    @Subscribe
    public void onLogOut(LogoutEvent logoutEvent) {
        AppLogger.d(TAG, "----onLogOut setConsumerType");
        if (currentType == ConsumerType.USER_C) {
            BusProvider.getInstance().post(new HomeQuoteEven(-1, null, false));
        }
        refreshUserTypeOnLogout();
    }

    private void refreshUserTypeOnLogout() {
        // Emits one item and never completes. uploadUserType subscribes to it on the main thread
        // only after saving the server's tag, so onNext rebuilds the zone from the freshly stored
        // tag.
        Observable observable = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                subscriber.onNext("");
            }
        });
        Subscriber subscriber = new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                setConsumerType(UserHelper.getInstance(context).getFrontTag());
            }
        };
        uploadUserType(context, Util.getChannel(context), observable, subscriber);
    }

    @Subscribe
    public void showChartData(HomeQuoteEven even) {
        if (presenter != null) {
            if (presenter instanceof HomeCUserPresenter) {
                ((HomeCUserPresenter)presenter).showChartData(even);
            }
        }
    }

    @Subscribe
    public void onHomeMessageRefresh(MessageRefreshEven refreshEven) {
        AppLogger.d(TAG, "----onHomeMessageRefresh");
        if (presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    public void onNetworkChanged(int networkType, boolean isNetWorkAvailable) {
        AppLogger.d(TAG, "----onNetworkChanged");
        if (NetworkUtil.isNetworkConnected(context)) {
            AppLogger.d(TAG, "----onNetworkChanged fetchNewData");
            loadData();
        }
    }
}

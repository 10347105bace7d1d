/*
 * Drives the home page top info strip. It is shown only for one server when the account is not
 * active, and it fetches the top info to show the login count and animate two profit figures. A
 * background thread saves the boot image. The object registers on the event bus, so login, logout,
 * company change and message refresh all refetch. The two click handlers open shareable web pages
 * using values from the last response, and onDestory must be called to unregister and cancel the
 * request.
 */
package com.nortevio.ytxmobile.home.consumer.BigPanActiveUser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.data.HomeTopInfoResult;
import com.nortevio.data.e.Server;
import com.nortevio.logutil.AppLogger;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.DecimalUtils;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.UserHelper;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.guide.SplashImgLoader;
import com.nortevio.ytxmobile.home.event.MessageRefreshEven;
import com.nortevio.ytxmobile.live.widgets.IncreaseTextView;
import com.nortevio.ytxmobile.me.event.ChangeCompanyEvent;
import com.nortevio.ytxmobile.me.event.LoginSuccessEvent;
import com.nortevio.ytxmobile.me.event.LogoutEvent;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.squareup.otto.Subscribe;
import com.belromex.library.provider.ApiFactory;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class HomePageTopInfoProcesser {
    private HomeTopInfoResult homeTopInfoResult;
    private static String TAG = HomePageTopInfoProcesser.class.getSimpleName();
    /**
     * Strip container; getHomeTopInfo toggles its visibility.
     */
    View root;
    IncreaseTextView profitSpaceView;
    IncreaseTextView maxProfitView;
    private Context context;
    private Subscription getHomeTopInfoSubscription;
    @InjectView(R.id.tv_num_login)
    TextView loginNum;

    public HomePageTopInfoProcesser(Context context, View viewRoot) {
        this.root = viewRoot;
        this.context = context;
        profitSpaceView = (IncreaseTextView) viewRoot.findViewById(R.id.tv_space_profit);
        maxProfitView = (IncreaseTextView) viewRoot.findViewById(R.id.tv_max_profit);
        // Binds loginNum and the two click handlers; the IncreaseTextViews are looked up by hand
        // above.
        ButterKnife.inject(this, root);
        // Registers the @Subscribe handlers below; onDestory unregisters them.
        BusProvider.getInstance().register(this);
    }

    /**
     * Before the first successful response homeTopInfoResult is null, so a tap only records the
     * statistics event.
     */
    @OnClick(R.id.ll_max_profit_container)
    public void clickMaxProfit(View view) {
        StatisticsAgent.onEV(context, "homepage_maximum_profit");
        if (homeTopInfoResult != null) {
            jump2webActivity(context.getString(R.string.text_max_porfit), context.getString(R.string.title_max_profit, homeTopInfoResult.data.singleMaxProfit + ""), homeTopInfoResult.data.singleProfitActivityAddress);
        }
    }

    @OnClick(R.id.ll_profit_space_container)
    public void clickProfitSpace(View view) {
        StatisticsAgent.onEV(context, "homepage_profit_space");
        if (homeTopInfoResult != null) {
            jump2webActivity(context.getString(R.string.text_space_porfit), context.getString(R.string.title_profit_space, homeTopInfoResult.data.profitSpace + ""), homeTopInfoResult.data.profitSpaceActivityAddress);
        }
    }

    /**
     * A blank URL opens nothing. FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity
     * context.
     */
    private void jump2webActivity(String webTitle,String shareTitle, String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("type", WebViewActivity.DataType.LOAD_FROM_URL);
            intent.putExtra("can_share", true);
            intent.putExtra("title", webTitle);
            intent.putExtra("shareTitle", shareTitle);
            intent.putExtra("url", url);
            intent.putExtra("userTypes", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Visible only when the company's server matches Server.TT and the account is not active;
     * otherwise the strip is hidden and no request is made. Any earlier request is cancelled
     * first, so overlapping triggers such as onResume followed by a login event leave only the
     * latest response updating views.
     */
    public void getHomeTopInfo() {
        if (CompanyHelper.getServer(context).serverId == Server.TT.serverId && !UserHelper.getInstance(context).isActiveAccount()) {
            root.setVisibility(View.VISIBLE);
        } else {
            root.setVisibility(View.GONE);
            return;
        }
        unsubscribe();
        getHomeTopInfoSubscription = ApiFactory.getMasApi()
                .getHomeTopInfo(CompanyHelper.getCompanyId(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeTopInfoResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.d(TAG, "----获取首页顶部登录人次信息失败----");
                    }

                    @Override
                    public void onNext(final HomeTopInfoResult result) {
                        AppLogger.d(TAG, "----获取首页顶部登录人次信息成功----"+result.msg);
                        // A response without data changes nothing and keeps the previous
                        // homeTopInfoResult for the click handlers.
                        if (result.data != null) {
                            homeTopInfoResult = result;
                            loginNum.setText(DecimalUtils.formatNUm(result.data.viewCount));
                            // The thread lets savePicture run off the main thread, while the two
                            // animations are posted back to the UI thread. The cast requires
                            // context to be an Activity.
                            new Thread() {
                                @Override
                                public void run() {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            profitSpaceView.startIncrease(result.data.profitSpace, true);
                                            maxProfitView.startIncrease(result.data.singleMaxProfit, false);
                                        }
                                    });
                                    if (result.data != null && result.data.bootingImgMap != null){
                                        SplashImgLoader.savePicture(context.getApplicationContext(),result.data.bootingImgMap.img);
                                    }
                                }
                            }.start();
                        }
                    }
                });
    }


    public void onResume() {
        getHomeTopInfo();
        AppLogger.d(TAG, "----onResume");
    }

    /**
     * Unregisters from the bus and cancels the request so no callback reaches the views after
     * teardown.
     */
    public void onDestory() {
        BusProvider.getInstance().unregister(this);
        unsubscribe();
    }

    private void unsubscribe() {
        if (getHomeTopInfoSubscription != null && !getHomeTopInfoSubscription.isUnsubscribed()) {
            getHomeTopInfoSubscription.unsubscribe();
        }
    }

    /**
     * Each bus event below refetches, which also re-checks visibility for the new login state or
     * company.
     */
    @Subscribe
    public void onHomeMessageRefresh(MessageRefreshEven refreshEven) {
        AppLogger.d(TAG, "----onHomeMessageRefresh");
        getHomeTopInfo();
    }

    @Subscribe
    public void onLogIn(LoginSuccessEvent loginSuccessEvent) {
        getHomeTopInfo();
        AppLogger.d(TAG, "----onLogIn");
    }

    @Subscribe
    public void onLogOut(LogoutEvent logoutEvent) {
        getHomeTopInfo();
        AppLogger.d(TAG, "----onLogOut");
    }

    @Subscribe
    public void onCompanyChanged(ChangeCompanyEvent changeCompanyEvent) {
        getHomeTopInfo();
        AppLogger.d(TAG, "----onCompanyChanged");
    }

    /**
     * Refreshes only when the view becomes visible again.
     */
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            getHomeTopInfo();
            AppLogger.d(TAG, "----onHiddenChanged");
        }
    }


}

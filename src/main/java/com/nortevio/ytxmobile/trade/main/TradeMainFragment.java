/*
 * Hosts the trade screen: a four-tab pager of buy, sell, holdings and transfer pages, built only
 * after the view exists by a task posted from onViewCreated. Navigation objects arrive through
 * update and are parked until that task has built the adapter; they are then routed to a tab and
 * passed on to that tab's fragment if it is Updatable. While started, the fragment receives bus
 * events that switch to the transfer tab or log stats. While its view exists, it listens for
 * forced logout. An ad result fetched during setup goes to the holdings and transfer pages and is
 * opened on click.
 */
package com.nortevio.ytxmobile.trade.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.HomeStrategyPopupResult;
import com.nortevio.logutil.AppLogger;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.application.Updatable;
import com.nortevio.ytxmobile.support.config.ConfigHelper;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.nortevio.ytxmobile.support.webview.data.WebDataType;
import com.nortevio.ytxmobile.trade.TradeErrorSubscriber;
import com.nortevio.ytxmobile.trade.create.BuyOrderFragment;
import com.nortevio.ytxmobile.trade.create.SellOrderFragment;
import com.nortevio.ytxmobile.trade.data.CreateOrderNavigation;
import com.nortevio.ytxmobile.trade.data.RecommendOrder;
import com.nortevio.ytxmobile.trade.data.TradeNavigation;
import com.nortevio.ytxmobile.trade.event.TradeStateHolders;
import com.nortevio.ytxmobile.trade.holding.HoldingFragment;
import com.nortevio.ytxmobile.trade.login.TradeLoginEvents;
import com.nortevio.ytxmobile.trade.transfer.TransferFragment;
import com.belromex.library.provider.ApiFactory;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradeError;
import com.belromex.trade2.TradePreferences;
import com.belromex.trade2.TradeProxy;
import com.belromex.trade2.callback.ForceLogoutListener;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.result.MarketStatusResult;
import com.belromex.trade2.model.result.NoticeDepositResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * onClick ignores its view argument and acts only once a valid ad result has been loaded.
 */
public class TradeMainFragment extends BaseFragment implements View.OnClickListener, Updatable {
    @InjectView(R.id.tabs)
    TabLayout tabLayout;
    @InjectView(R.id.vp_trade_main)
    ViewPager tradeViewPager;

    /**
     * Tab index applied when setup runs; 2 is the holdings tab in setupTabs order, and a saved
     * state replaces it with the last shown tab.
     */
    private int currentPage = 2;
    /**
     * Null until the posted task in postSetup creates it; update goes through pageReady so
     * handleNavigation only runs once it is set.
     */
    TradePagerAdapter pagerAdapter;
    /**
     * Kept so onDestroyView can unsubscribe the ad request if the view goes away first.
     */
    private Subscription adSubscription;
    /**
     * Set in setupTabs and kept so loadAdPopup can hand the ad result to this page.
     */
    private HoldingFragment holdingFragment;
    private TransferFragment transferFragment;
    /**
     * Latest ad result; it is stored even when it has no articles, so isPopupValid checks it again
     * before each use.
     */
    private HomeStrategyPopupResult popupResult;
    /**
     * Tab last selected through onPageSelected, read by onClick to choose the stat event; stays 0
     * until a page change fires.
     */
    private int currentTab;
    private Context context;

    private InputMethodManager inputMethodManager;
    /**
     * Stays false until the posted setup in postSetup has run. Until then update parks its
     * argument in pendingNavigation, and only the latest one is kept.
     */
    private boolean pageReady = false;
    private Object pendingNavigation;

    /**
     * Shared proxy from TradeProxy.getInstance; tradeListener is added to it in onCreateView and
     * removed in onDestroyView.
     */
    private TradeProxy tradeStateListenerHolder;
    //强制登出
    ForceLogoutListener tradeListener = new ForceLogoutListener() {
        // Runs when the session expires; the work is moved to the main thread, where it shows a
        // toast, posts a trade state reset on the bus and disconnects the proxy.
        @Override
        public void onSuccess(NoticeDepositResult result) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(getActivity(), getString(R.string.is_expire));
                    EventBus.getDefault().post(new TradeStateHolders.ResetState());
                    tradeStateListenerHolder.disconnect();
                }
            });

        }

        @Override
        public void onFailure() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigHelper.init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_main, container, false);
        context = getActivity();
        ButterKnife.inject(this, view);
        // With four pages, a limit of 3 keeps every other page alive from any position (on tab 0,
        // tabs 1 to 3 are all within reach), so no tab fragment is dropped while switching.
        tradeViewPager.setOffscreenPageLimit(3);
        tradeStateListenerHolder = TradeProxy.getInstance();
        // Paired with removePacketListener in onDestroyView, so the listener is registered only
        // while the view exists.
        tradeStateListenerHolder.addPacketListener(tradeListener);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the tab written by onSaveInstanceState; the key must match the one used
            // there.
            currentPage = savedInstanceState.getInt("currentPage", 2);
        }
        // Setup is posted rather than run inline, so it happens in a later main-thread message
        // after view creation has returned.
        postSetup();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adSubscription != null) {
            adSubscription.unsubscribe();
        }
        ButterKnife.reset(this);
        // Sends later update calls back to pendingNavigation until a new view runs postSetup
        // again.
        pageReady = false;
        tradeStateListenerHolder.removePacketListener(tradeListener);
    }

    /**
     * Positions follow setupTabs order: 0 up, 1 down, 2 holdings, 3 transfer; any other value logs
     * nothing.
     */
    private void trackTabClick(int pos) {
        switch (pos) {
            case 0:
                StatisticsAgent.onEV("trade_button_long");
                break;
            case 1:
                StatisticsAgent.onEV("trade_button_short");
                break;
            case 2:
                StatisticsAgent.onEV("trade_button_position");
                break;
            case 3:
                StatisticsAgent.onEV("trade_button_transfer");
                break;
        }
    }

    /**
     * Reads the first article's url and title without checks; onClick calls this only after
     * isPopupValid has confirmed them.
     */
    private void openStrategyPopup(Context context, HomeStrategyPopupResult strategyPopupResult, boolean showRightButton, boolean showHomeButton) {
        Intent intent = WebViewActivity.buildIntent(context,
                strategyPopupResult.getArticles().get(0).getAttributes().getUrl(),
                strategyPopupResult.getArticles().get(0).getTitle(), showRightButton, null, showHomeButton, WebDataType.ACTIVITY);
        context.startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pager's actual item rather than currentPage, which holds only the last value
        // set by a restore or by navigation.
        outState.putInt("currentPage", tradeViewPager.getCurrentItem());
    }

    /**
     * Routes a navigation object to a tab and forwards it to that tab's fragment when the fragment
     * implements Updatable; other types are ignored. pagerAdapter must already exist, which update
     * ensures through pageReady.
     */
    private void handleNavigation(Object data) {
        if (data instanceof RecommendOrder) {
            //只处理多空两个页面
            if (((RecommendOrder) data).directionType == DirectionType.UP) {
                currentPage = 0;
            } else {
                currentPage = 1;
            }
            tradeViewPager.setCurrentItem(currentPage);
            // The adapter's position is set directly so that getCurrentFragment returns the tab
            // just chosen here.
            pagerAdapter.setCurrentPosition(currentPage);
            Fragment fragment = pagerAdapter.getCurrentFragment();
            if (fragment instanceof Updatable) {
                ((Updatable) fragment).update(data);
            }
        } else if (data instanceof TradeNavigation) {
            TradeNavigation navigation = (TradeNavigation) data;
            // With four tabs, page 3 passes this check, while page 4 is dropped without switching
            // or forwarding.
            if (navigation.getPage() <= pagerAdapter.getCount() - 1) {
                tradeViewPager.setCurrentItem(navigation.getPage());
                Fragment fragment = pagerAdapter.getCurrentFragment();
                if (fragment instanceof Updatable) {
                    ((Updatable) fragment).update(data);
                }
            }
        } else if (data instanceof CreateOrderNavigation) {
            //只处理多空两个页面
            if (((CreateOrderNavigation) data).directionType == DirectionType.UP) {
                currentPage = 0;
            } else {
                currentPage = 1;
            }
            tradeViewPager.setCurrentItem(currentPage);
            pagerAdapter.setCurrentPosition(currentPage);
            Fragment fragment = pagerAdapter.getCurrentFragment();
            if (fragment instanceof Updatable) {
                ((Updatable) fragment).update(data);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        AppLogger.debug("TradeMainFragment", "==onHiddenChanged==hidden: " + hidden);
        super.onHiddenChanged(hidden);
        // Hidden changes can arrive while the fragment is detached; nothing below runs then.
        if (!isAdded()) {
            //fragment not attached
            return;
        }
        // Skips the tab visibility update and the market refresh unless trading is ready and not
        // in auto-auth.
        if (!TradePreferences.isReadyToTrade() || TradePreferences.isAutoAuth()) {
            return;
        }
        if (pagerAdapter != null) {
            // Passes the new visibility to the current tab's fragment, so it sees itself as shown
            // or hidden along with this fragment.
            Fragment fragment = pagerAdapter.getItem(tradeViewPager.getCurrentItem());
            fragment.setUserVisibleHint(!hidden);
        }
        // Market status is requested only over a live connection.
        boolean isConnected = TradeProxy.getInstance().isConnected();
        if (isConnected) {
            queryMarketStatus();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The @Subscribe handlers below receive events only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void update(Object data) {
        // Handles data at once only when the view exists and postSetup has run; otherwise it
        // replaces any parked value, so a null argument clears one that was parked earlier.
        if (data != null && getView() != null && pageReady) {
            handleNavigation(data);
        } else {
            //view is not created or not ready, hold the data until the view is created
            pendingNavigation = data;
        }
    }

    private void postSetup() {
        // The Handler binds to the looper of the calling thread, which is the main thread when
        // called from onViewCreated.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                setupTabs();
                //显示广告位
                loadAdPopup();
                // Applies the default or restored tab before any parked navigation, which may then
                // override it.
                tradeViewPager.setCurrentItem(currentPage);
                pageReady = true;
                if (pendingNavigation != null) {
                    // Parked data is handled once and then cleared, so a later setup does not
                    // replay it.
                    handleNavigation(pendingNavigation);
                    pendingNavigation = null;
                }
            }
        });
    }

    /**
     * Builds titles and fragments in matching order; that order defines the tab indices used by
     * trackTabClick, handleNavigation, showTransferPage and the default page.
     */
    private void setupTabs() {
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.trade_up));
        titles.add(getString(R.string.trade_down));
        titles.add(getString(R.string.trade_hold_order));
        titles.add(getString(R.string.trade_transfer));
        List<Fragment> fragments = new ArrayList<>();

        // Both order pages get the same supported goods list in their arguments.
        ArrayList<String> commodityList = TradePreferences.getSupportedGoods();
        Fragment buyFragment = new BuyOrderFragment();
        buyFragment.setArguments(BuyOrderFragment.createArguments(commodityList));
        Fragment sellFragment = new SellOrderFragment();
        sellFragment.setArguments(SellOrderFragment.createArguments(commodityList));
        holdingFragment = new HoldingFragment();
        transferFragment = new TransferFragment();

        fragments.add(buyFragment);
        fragments.add(sellFragment);
        fragments.add(holdingFragment);
        fragments.add(transferFragment);

        // The adapter may swap list entries for restored instances as pages are instantiated.
        pagerAdapter = new TradePagerAdapter(getChildFragmentManager(), fragments, titles);
        tradeViewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(tradeViewPager);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        tradeViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the adapter position and currentTab in step with the user's swipes and
                // taps.
                pagerAdapter.setCurrentPosition(position);
                currentTab = position;
                trackTabClick(position);

                // Hides any open soft keyboard whenever the tab changes.
                inputMethodManager.hideSoftInputFromWindow(tradeViewPager.getWindowToken(), 0);
            }
        });

    }


    /**
     * True only when the first article has a non-empty url and title. Each value openStrategyPopup
     * reads is checked in order, so the chain stops at the first null.
     */
    private boolean isPopupValid() {
        return (popupResult != null && popupResult.getArticles() != null && popupResult.getArticles().size() != 0 && popupResult.getArticles().get(0) != null &&
                popupResult.getArticles().get(0).getAttributes() != null &&
                popupResult.getArticles().get(0).getAttributes().getUrl() != null &&
                !popupResult.getArticles().get(0).getAttributes().getUrl().isEmpty() &&
                popupResult.getArticles().get(0).getTitle() != null &&
                !popupResult.getArticles().get(0).getTitle().isEmpty());
    }

    @Override
    public void onClick(View v) {
        if (isPopupValid()) {
            openStrategyPopup(getContext(), popupResult, true, false);
            // Only the up and down tabs log an ad click event.
            if (currentTab == 0)
                StatisticsAgent.onEV("ad_trade_long");
            else if (currentTab == 1)
                StatisticsAgent.onEV("ad_trade_short");
        }
    }

    private void queryMarketStatus() {
        TradeApi.queryMarketStatus().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeErrorSubscriber<MarketStatusResult>(getActivity()) {
                    @Override
                    public void onNext(MarketStatusResult result) {
                        // Only a changed status is saved and broadcast; if the stored value equals
                        // the new one, preferences and the bus are left untouched.
                        if (TradePreferences.getMarketStatus(TradeMainFragment.this.getActivity()).value != result.status.value) {
                            TradePreferences.saveMarketStatus(TradeMainFragment.this.getActivity(), result.status);
                            EventBus.getDefault().post(new TradeStateHolders.MarketStatusHolder(result.status));
                        }
                    }

                    @Override
                    public void handleError(TradeError error) {
                        super.handleError(error);
                    }

                });
    }

    @Subscribe
    public void onCancelTransfer(TradeLoginEvents.ConnectedEvent event) {
        StatisticsAgent.onEV("trade_inform_active_cancel");
    }

    @Subscribe
    public void showTransferPage(TradeLoginEvents.DisconnectedEvent event) {
        //转入界面跳转
        tradeViewPager.setCurrentItem(3);
        StatisticsAgent.onEV("trade_inform_active");
    }

    public void loadAdPopup() {
        // The request runs on an io thread and delivers its result on the main thread; the
        // subscription is kept so onDestroyView can unsubscribe it.
        adSubscription = ApiFactory.getHomePageApi().getAdActivity(CompanyHelper.getCompanyId(context), UserHelper.getInstance(context).getUserType(), true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<HomeStrategyPopupResult>() {
                    @Override
                    public void onNext(HomeStrategyPopupResult homeStrategyPopupResult) {
                        if (homeStrategyPopupResult != null) {
                            // Stored before the article check, so an empty result still replaces
                            // an earlier one.
                            popupResult = homeStrategyPopupResult;

                            // The pages only receive results whose first article is non-null.
                            if (popupResult.getArticles() == null || popupResult.getArticles().size() == 0 || popupResult.getArticles().get(0) == null)
                                return;
                            AppLogger.debug("adhoc_adposition", "adhoc_adposition" + homeStrategyPopupResult.getArticles().get(0).attributes.getOpenaccountImg());
                            if (holdingFragment != null) {
                                holdingFragment.showBigAd(homeStrategyPopupResult);
                            }
                            if (transferFragment != null) {
                                transferFragment.showHomeStrategyPopup(homeStrategyPopupResult);
                            }

                        }
                    }
                });
    }
}

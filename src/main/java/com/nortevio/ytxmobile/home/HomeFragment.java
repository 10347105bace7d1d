/*
 * Builds the home screen: a pager of quote price pages for the user's selected categories on top,
 * a pager of message tabs below, and a title bar whose right action text carries a chat badge.
 * onCreateView binds the views and sets up both pagers. It also posts a SplashStub, which this
 * fragment's own loadSplashImg handler turns into a background fetch of the splash image. Live
 * quotes flow from MessageProxy through a listener that reposts each one as a QuoteEvent;
 * subscribeQuotes and unsubscribeQuotes follow resume, pause, hide and show, and while offline a
 * network receiver holds the subscription back. Login, logout and category events reload the
 * categories, the message tabs and the badge.
 */
package com.nortevio.ytxmobile.home;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.astuetz.PagerSlidingTabStrip;
import com.nortevio.data.HomeTopInfoResult;
import com.nortevio.data.MessageTab;
import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.Qiankun;
import com.nortevio.quotation.Quote;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.DensityUtil;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.UserHelper;
import com.nortevio.tools.receiver.NetworkReceiver;
import com.nortevio.tools.receiver.StateNetworkReceiver;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.application.splash.SplashImageLoader;
import com.nortevio.ytxmobile.application.splash.SplashStub;
import com.nortevio.ytxmobile.application.helper.LaunchActivityHandler;
import com.nortevio.ytxmobile.home.activeplan.HomeUserProcessor;
import com.nortevio.ytxmobile.home.adapter.MessageTabPagerAdapter;
import com.nortevio.ytxmobile.home.helper.MessageTabManager;
import com.nortevio.ytxmobile.home.helper.QuoteCategoryManager;
import com.nortevio.ytxmobile.home.event.CategoriesChangedEvent;
import com.nortevio.ytxmobile.home.event.QuoteEvent;
import com.nortevio.ytxmobile.home.event.ToggleEvent;
import com.nortevio.ytxmobile.home.quote.CustomQuoteListActivity;
import com.nortevio.ytxmobile.home.quote.QuoteDetailActivity;
import com.nortevio.ytxmobile.me.helper.EaseChatDotStore;
import com.nortevio.ytxmobile.me.helper.RedDotHelper;
import com.nortevio.ytxmobile.me.event.RefreshEvent;
import com.nortevio.ytxmobile.me.event.UserInfoEvent;
import com.nortevio.ytxmobile.quotepage.QuotesPricePagerAdapter;
import com.nortevio.ytxmobile.support.session.AppSessionManager;
import com.nortevio.ytxmobile.support.widgets.DragTopLayout;
import com.nortevio.ytxmobile.support.widgets.SwitchViewPage;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;
import com.nortevio.notification.event.BadgeEvent;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.viewpagerindicator.CirclePageIndicator;
import com.belromex.library.provider.ApiFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Home screen with a quotes pager on top and message tabs below, inside a DragTopLayout. The
 * EventBus registration lasts from onCreateView to onDestroyView, the view's lifetime.
 */
public class HomeFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener, NetworkReceiver.OnNetworkChangedListener, DragTopLayout.PanelListener {

    private static final String TAG = "HomeFragment";
    /**
     * Set from the first element of the list passed to setQuoteCategories. It keeps its old value
     * when that list is null or empty.
     */
    private Category firstCategory;
    private MessageTabPagerAdapter bottomAdapter;
    /**
     * Holds the lower pager; initBottomPager sets its height to computeBottomPagerHeight.
     */
    @InjectView(R.id.bottomViewPagerContainer)
    View bottomViewPagerContainer;
    @InjectView(R.id.vp_quotes) ViewPager quotesViewPager;
    @InjectView(R.id.quotes_pager_indicator) CirclePageIndicator quotesPagerIndicator;
    /**
     * Lower message-tab pager, driven by bottomPagerSlidingTabStrip, whose page listener keeps
     * bottomAdapter's selected position and the tab colors in step.
     */
    @InjectView(R.id.bottomViewpager)
    SwitchViewPage viewPager;
    @InjectView(R.id.bottom_viewpager_indicator)
    PagerSlidingTabStrip bottomPagerSlidingTabStrip;
    @InjectView(R.id.ytx_title) YtxTitle ytxTitle;
    /**
     * Runnables posted here run on the main looper whatever thread posts them; subscribeQuotes
     * uses it for each incoming quote.
     */
    android.os.Handler mainHandler = new android.os.Handler(Looper.getMainLooper());

    @InjectView(R.id.fl_homepage_user_view_container) FrameLayout homeUserViewContainer;
    /**
     * Created in onCreateView around homeUserViewContainer and then sent the fragment's start,
     * resume, pause, stop, hide/show and destroy calls. It is null before the first onCreateView,
     * hence the null checks in those callbacks.
     */
    private HomeUserProcessor homeHelper;
    /**
     * The in-flight home top info request. loadSplashImg cancels an unfinished one before starting
     * another, and onDestroy cancels it.
     */
    private Subscription splashSubscription;
    /**
     * Passed into RedDotHelper.bindRedDot on each refresh and replaced by what that call returns.
     */
    com.widget.badge.BadgeView chatDotBadge;
    /**
     * Last non-empty list given to setQuoteCategories.
     */
    private List<Category> categories;
    private QuotesPricePagerAdapter quotesAdapter;
    @InjectView(R.id.home_scrollLayout) DragTopLayout dragTopLayout;
    /**
     * Created the first time subscribeQuotes runs without a connection, then registered on the
     * activity. onNetworkChanged unregisters and clears it once connected, and onDestroy
     * unregisters it if it is still set.
     */
    NetworkReceiver networkReceiver;

    /**
     * Returns the status bar height in pixels, or 0 when any step of the lookup throws, for
     * example when the internal class or field is absent. The field's value is read as a string
     * and parsed into the resource id.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // 通过反射读取系统内部的状态栏高度资源
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object o = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(o).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Assumes the strip's first child is the LinearLayout holding the tabs, and that each tab is a
     * TextView; another layout fails with a ClassCastException. With 3 tabs and position 1, tab 1
     * gets the selected color and tabs 0 and 2 the unselected one. A position outside
     * 0..tabCount-1 leaves every tab unselected.
     */
    private void updateTabColors(int position){
        int childCount;
        LinearLayout tabsContainer = (LinearLayout) bottomPagerSlidingTabStrip.getChildAt(0);
        int tabCount = tabsContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            childCount = i;
            if (childCount == position) {
                ((TextView) tabsContainer.getChildAt(i)).setTextColor(getActivity().getResources().getColor(R.color.category_title_select));
            } else {
                ((TextView) tabsContainer.getChildAt(i)).setTextColor(getActivity().getResources().getColor(R.color.category_title_unselect));
            }
        }
    }

    /**
     * The adapter always receives the list, even when it is null or empty. firstCategory and
     * categories change only for a non-empty list, so otherwise they keep their previous values.
     */
    private void setQuoteCategories(QuotesPricePagerAdapter quotesPagerAdapter, List<Category> categories) {
        quotesPagerAdapter.setCategories(categories);
        if (categories == null || categories.isEmpty()) {
            return;
        }

        this.firstCategory = categories.get(0);
        this.categories = categories;
    }

    /**
     * Shared by reloadCategories and onSharedPreferenceChanged: it updates the adapter, refreshes
     * the pager, jumps back to the first page and resubscribes. subscribeQuotes reads the
     * selection from QuoteCategoryManager again instead of using the list passed here.
     */
    private void applyCategories(List<Category> categories) {
        QuotesPricePagerAdapter quotesAdapter = (QuotesPricePagerAdapter) quotesViewPager.getAdapter();
        setQuoteCategories(quotesAdapter, categories);
        quotesViewPager.getAdapter().notifyDataSetChanged();
        quotesViewPager.setCurrentItem(0);
        // The old stream is dropped first, so quotes for the previous selection stop before the
        // new subscription starts.
        unsubscribeQuotes();
        subscribeQuotes();
    }

    /**
     * Called once with true from initBottomViewPager, and with false each time message tabs have
     * been fetched; the flag goes to the adapter's setTabs. It then sizes the container, rebinds
     * the tab strip to the pager, keeps every tab page alive offscreen, and restores the adapter's
     * selected tab and its color.
     */
    private void initBottomPager(boolean isFirstTime){
        bottomAdapter.setTabs(MessageTabManager.getMessageTabs(getContext()), isFirstTime);

        int height = computeBottomPagerHeight();
        bottomViewPagerContainer.getLayoutParams().height = height;

        bottomPagerSlidingTabStrip.setViewPager(viewPager);
        bottomPagerSlidingTabStrip.setTextSize(DensityUtil.convertDpToPx(getActivity(), 16));
        bottomPagerSlidingTabStrip.setTypeface(null, Typeface.NORMAL);
        // The offscreen limit equals the tab count, so switching tabs never destroys a tab page.
        viewPager.setOffscreenPageLimit(bottomAdapter.getCount());
        viewPager.setCurrentItem(bottomAdapter.getSelectedPosition());
        updateTabColors(bottomAdapter.getSelectedPosition());
    }

    /**
     * Called on pause, on hide and before each resubscription.
     */
    private void unsubscribeQuotes() {
        MessageProxy.getInstance().unsubscribe();
    }

    /**
     * Offline, it registers networkReceiver and waits for onNetworkChanged to call it again.
     * Online, it subscribes MessageProxy to the currently selected categories, or does nothing
     * when none are selected. Qiankun callbacks are ignored.
     */
    private void subscribeQuotes() {
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            if (networkReceiver == null) {
                networkReceiver = new StateNetworkReceiver(getActivity(), this);
            }
            IntentFilter filter = NetworkReceiver.getIntentFilter();
            getActivity().registerReceiver(networkReceiver, filter);
        } else {
            List<Category> selectedCategories = QuoteCategoryManager.getSelectedCategories(getActivity());
            if (selectedCategories.size() != 0) {
                MessageProxy.getInstance().subscribe(selectedCategories, new MessageProxy.QuoteListener() {
                    @Override
                    public void onNewQuote(Quote quote) {
                        // 切回主线程分发行情事件
                        mainHandler.post(() -> EventBus.getDefault().post(new QuoteEvent(quote)));
                    }

                    @Override
                    public void onQiankun(Qiankun qiankun) {

                    }
                });
            }
        }
    }

    // 底部消息区高度：屏幕高度减去标题栏、行情区、底部导航栏和状态栏的高度
    private int computeBottomPagerHeight(){
        // All terms are pixels. For example, 1920 - 144 - 360 - 150 - 75 gives a 1191 px pager.
        // When getStatusBarHeight falls back to 0, the pager comes out taller by the real status
        // bar height.
        int screenHeight = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        int topTitleHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.common_title_height);
        int quotePriceListHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.quote_price_container_height);
        int bottomNavigationHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.main_bottom_height);
        int topHeight = screenHeight - topTitleHeight - quotePriceListHeight - bottomNavigationHeight - getStatusBarHeight(getActivity());
        AppLogger.debug("topHeight", "=====>"+topTitleHeight+"::::::"+quotePriceListHeight+"::::"+screenHeight);
        return topHeight;
    }

    /**
     * Runs once per onCreateView. It creates a fresh adapter on the fragment manager and fills it
     * through initBottomPager(true). It then hooks the tab strip's page listener, which records
     * the selected position in bottomAdapter so later initBottomPager calls restore the same tab.
     */
    private void initBottomViewPager() {
        viewPager.setPagingEnabled(false);
        bottomViewPagerContainer.setVisibility(View.VISIBLE);

        bottomAdapter = new MessageTabPagerAdapter(getFragmentManager());
        viewPager.setAdapter(bottomAdapter);
        initBottomPager(true);

        bottomPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored so initBottomPager can select this tab again after the tabs are reloaded.
                bottomAdapter.setSelectedPosition(position);
                updateTabColors(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * The badge is chat_dot_diameter wide and high and is offset by chat_dot_margin at the top
     * right of the title's right action text.
     */
    private void refreshChatDot(){
        chatDotBadge = RedDotHelper.bindRedDot(chatDotBadge, getActivity().getApplicationContext(), ytxTitle.getRightActionTextView(),
                new int[]{getResources().getDimensionPixelSize(R.dimen.chat_dot_diameter), getResources().getDimensionPixelSize(R.dimen.chat_dot_diameter)}, com.widget.badge.BadgeView.POSITION_TOP_RIGHT,
                new int[]{getResources().getDimensionPixelSize(R.dimen.chat_dot_margin), getResources().getDimensionPixelSize(R.dimen.chat_dot_margin)}, 2);
    }

    /**
     * Reads the current selection from QuoteCategoryManager and applies it. Used after category
     * changes, login and logout.
     */
    private void reloadCategories(){
        List<Category> selectedCategories = QuoteCategoryManager.getSelectedCategories(getActivity());
        applyCategories(selectedCategories);
    }

    /**
     * Raw Action1 whose call casts its argument to a tab list and rebuilds the lower pager with
     * initBottomPager(false). The list itself is not used, because initBottomPager reads the tabs
     * again from MessageTabManager.
     */
    private void fetchMessageTabs(){
        MessageTabManager.fetchMessageTabs(getActivity(), new Action1() {
            public void onTabsLoaded(List<MessageTab> tabs) {
                initBottomPager(false);
            }

            @Override
            public void call(Object o) {
                onTabsLoaded((List<MessageTab>) o);
            }
        });
    }

    @Override
    protected void onLeftAction() {
        // 点击自选行情,跳转到自选行情列表
        Intent intent = new Intent();
        intent.setClass(getActivity(), CustomQuoteListActivity.class);
        // Opens the custom quote list without a transition animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    @Override
    protected void onRightAction() {
        // 点击聊天室
        AppSessionManager.getInstance(getContext()).startChat();
    }

    /**
     * Reached through the SplashStub that onCreateView posts. Any earlier request still running is
     * cancelled first. The home top info for this company is fetched on an io thread and handled
     * on a new thread; the image is saved only when data and data.bootingImgMap are non-null.
     */
    @Subscribe public void loadSplashImg(SplashStub stub) {
        final Context context = getContext().getApplicationContext();
        if (splashSubscription != null && !splashSubscription.isUnsubscribed()) {
            splashSubscription.unsubscribe();
        }
        splashSubscription = ApiFactory.getMasApi().getHomeTopInfo(CompanyHelper.getCompanyId(context))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new ApiSubscriber<HomeTopInfoResult>() {
                    @Override public void onNext(HomeTopInfoResult homeTopInfoResult) {
                        if (homeTopInfoResult.data != null && homeTopInfoResult.data != null && homeTopInfoResult.data.bootingImgMap != null) {
                            SplashImageLoader.saveSplashImage(context, homeTopInfoResult.data.bootingImgMap.img);
                        }
                    }
                });
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here. Views are bound before anything touches them, and the adapter gets its
     * categories before it is attached to the pager and indicator, so the first layout already
     * shows them.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.inject(this, view);
        // Paired with unregister in onDestroyView, so subscribers are only called while the view
        // exists.
        EventBus.getDefault().register(this);
        initTitle(view);
        homeHelper = new HomeUserProcessor(this, homeUserViewContainer);
        // Gives the user panel the stored front tag before it is first shown.
        homeHelper.onFrontTagChanged(UserHelper.getInstance(getContext().getApplicationContext()).getFrontTag());
        // Keeps two quote pages on each side of the current one alive.
        quotesViewPager.setOffscreenPageLimit(2);
        quotesAdapter = new QuotesPricePagerAdapter(getActivity(), getFragmentManager());
        quotesAdapter.setItemSelectListener(new QuotesPricePagerAdapter.ItemSelectListener() {
            @Override public void onItemSelected(Category category, int position, ArrayList<String> exchangetSecurityList) {
                // Opens the quote detail for the tapped category's id, together with the security
                // list the adapter passed in.
                QuoteDetailActivity.start(getContext(), category.id, null, exchangetSecurityList, 0L, getString(R.string.quote_selector_more_entry));
            }
        });

        List<Category> selectedCategories = QuoteCategoryManager.getSelectedCategories(getActivity());
        setQuoteCategories(quotesAdapter, selectedCategories);
        quotesViewPager.setAdapter(quotesAdapter);
        quotesPagerIndicator.setViewPager(quotesViewPager);

        // No categories are stored yet, so the fragment waits for the preference write.
        // onSharedPreferenceChanged applies them and then stops listening, as does onDestroyView.
        if (CategoryHelper.getCategoryList(getActivity()).isEmpty()) {
            CategoryHelper.registerCategoryChangedListener(getActivity(), this);
        }
        AppLogger.debug(TAG, "===post LoadSplashAdImgEvent");
        // Delivered to loadSplashImg on this fragment, which registered above.
        EventBus.getDefault().post(new SplashStub());

        // The lower pager is set up last; it needs the bound viewPager, tab strip and container.
        initBottomViewPager();

        return view;
    }

    /**
     * Reloads the categories, which also resubscribes quotes, and passes the event to the user
     * panel when it exists.
     */
    @Subscribe public void onCustomQuoteChanged(CategoriesChangedEvent event) {
        reloadCategories();
        if(homeHelper != null){
            AppLogger.debug(TAG, "--- onCustomQuoteChanged refresh home activity data");
            homeHelper.onHomeEvent(event);
        }
    }

    /**
     * Runs after onDestroyView, so only resources that are not views are released here: the user
     * panel, a still-registered network receiver and the splash request.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        if (homeHelper != null) {
            homeHelper.onDestroy();
        }
        if (networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }
        if (splashSubscription != null) splashSubscription.unsubscribe();
    }

    /**
     * Undoes what onCreateView and onViewCreated set up: the EventBus registration, the category
     * preference listener, the bound views and the launch handler registration.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        CategoryHelper.unregisterCategoryChangedListener(getActivity(), this);
        // From here on every @InjectView field is null.
        ButterKnife.reset(this);
        LaunchActivityHandler.getInstance(getActivity()).unregister();
    }

    /**
     * Covers the fragment being shown or hidden by a transaction. Showing resubscribes quotes,
     * runs the launch handler and logs a home_in event, but only when the view exists and the
     * fragment is attached. Hiding stops the quote stream. The user panel is told in both cases.
     */
    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (getView() != null && isAdded()) {
                subscribeQuotes();
                LaunchActivityHandler.getInstance(getActivity()).launch();
                StatisticsAgent.onEV(getActivity(), "home_in");
            }
        } else {
            unsubscribeQuotes();
        }

        if (homeHelper != null) {
            homeHelper.onHiddenChanged(hidden);
        }
    }

    /**
     * The drag layout's touch mode follows the enabled flag of each ToggleEvent received while the
     * view exists.
     */
    @Subscribe public void onListScrollToTop(ToggleEvent event) {
        AppLogger.debug(TAG, "onListScrollToTop: " + event.isEnabled());
        dragTopLayout.setTouchMode(event.isEnabled());
    }

    /**
     * Login and logout make the same three refreshes: the selected categories with a quote
     * resubscription, a new fetch of the message tabs, and the chat badge.
     */
    @Subscribe public void onLoginSucceed(UserInfoEvent event) {
        reloadCategories();
        fetchMessageTabs();
        refreshChatDot();
    }

    @Subscribe public void onLogout(RefreshEvent event){
        reloadCategories();
        fetchMessageTabs();
        refreshChatDot();
    }

    /**
     * Ignores the reported state and checks connectivity itself. Once connected and attached, it
     * subscribes to quotes while online, then unregisters and clears networkReceiver, so the next
     * offline subscribeQuotes creates a new receiver.
     */
    @Override
    public void onNetworkChanged(int networkType, boolean isConnected) {
        if(getActivity() != null && isAdded() && NetworkUtil.isNetworkConnected(getActivity())){
            subscribeQuotes();
            getActivity().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * Only CHAT badges are handled. The unread flag is copied from the has_new_chat preference
     * into EaseChatDotStore before the badge is redrawn.
     */
    @Subscribe public void onNewEaseChat(BadgeEvent event){
        if(event.type == BadgeEvent.BadgeType.CHAT){
            EaseChatDotStore.setHasUnread(getActivity().getApplicationContext(), SharedPreferenceUtil.getBoolean(getActivity().getApplicationContext(), "has_new_chat"));
            refreshChatDot();
        }
    }

    /**
     * Logs a statistics event only for the fully expanded and collapsed states; other states are
     * ignored.
     */
    @Override
    public void onPanelStateChanged(DragTopLayout.PanelState state) {
        if(state == DragTopLayout.PanelState.EXPANDED){
            StatisticsAgent.onEV(getActivity(), "message_expand");
        }else if(state == DragTopLayout.PanelState.COLLAPSED){
            StatisticsAgent.onEV(getActivity(), "message_collapse");
        }
    }

    @Override
    public void onPause() {
        AppLogger.debug(TAG, "===onPause===");
        super.onPause();
        // Quotes stop on every pause; the user panel gets both onPause and onHide.
        unsubscribeQuotes();
        if (homeHelper != null) {
            homeHelper.onPause();
            homeHelper.onHide();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override public void onResume() {
        super.onResume();
        AppLogger.debug(TAG, "===onResume===");
        // Quotes and the launch handler restart only when getUserVisibleHint is true; the user
        // panel is resumed either way.
        if (getUserVisibleHint()) {
            subscribeQuotes();
            LaunchActivityHandler.getInstance(getActivity()).launch();
        }

        if (homeHelper != null) {
            homeHelper.onResume();
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        if (homeHelper != null) {
            // The user panel receives outState before the superclass saves the fragment's state.
            homeHelper.onViewCreated(outState);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Only the categories key is handled, and only once the stored category list is non-empty. At
     * that point the fragment stops listening on this preferences object and applies the
     * selection.
     */
    @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("categories")) {
            if (CategoryHelper.getCategoryList(getActivity()).isEmpty()) {
                return;
            }
            List<Category> selectedCategories = QuoteCategoryManager.getSelectedCategories(getActivity());
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
            applyCategories(selectedCategories);
        }
    }

    @Override
    public void onSliding(float ratio) {

    }

    @Override public void onStart() {
        super.onStart();
        if (homeHelper != null) {
            // Shows the user panel on each start; onPause hides it again.
            homeHelper.onShow();
        }
    }

    @Override public void onStop() {
        super.onStop();
        if (homeHelper != null) {
            homeHelper.onStop();
        }
    }

    /**
     * Registers with the launch handler once the view exists, which onDestroyView undoes. It also
     * draws the chat badge on the newly bound title.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LaunchActivityHandler.getInstance(getActivity()).register(this);
        refreshChatDot();
    }
}

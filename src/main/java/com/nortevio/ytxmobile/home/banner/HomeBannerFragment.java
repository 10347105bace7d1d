/*
 * Drives the home screen's trade-plan list, its row of shortcut buttons and an image banner that
 * scrolls on its own, with all data loading handed to the presenter held in the inherited loader
 * field. onViewCreated binds the views first; refresh then casts that loader and starts four
 * requests. Results arrive through the trade-plan callback, showHomeButtons, setImportantEvents
 * and setupBanner. setImportantEvents must come before setupBanner, because the event list and its
 * size build both the pager adapter and the page dots. A Handler moves the pager one page every
 * four seconds, and the lifecycle methods start and stop it. Button clicks branch on a numeric
 * type to open web pages, live rooms, quote detail or show screens, and each click is logged as an
 * active or inactive user event.
 */
package com.nortevio.ytxmobile.home.banner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.data.HomeButtonResult;
import com.nortevio.data.ImportantEvent;
import com.nortevio.data.LiveRoomResult;
import com.nortevio.data.LiveRoomsResult;
import com.nortevio.data.TradePlanListResult;
import com.nortevio.data.UserPermission;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.UserHelper;
import com.google.common.collect.Lists;
import com.nortevio.chart.index.IndexPermission;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.activeplan.BaseHomePresenter;
import com.nortevio.ytxmobile.home.activeplan.HomeButtonAdapter;
import com.nortevio.ytxmobile.home.activeplan.HomeDataLoader;
import com.nortevio.ytxmobile.home.activeplan.TradePlanAdapter;
import com.nortevio.ytxmobile.home.activeplan.LineTypeComparator;
import com.nortevio.ytxmobile.home.helper.QuoteCategoryManager;
import com.nortevio.ytxmobile.home.quote.QuoteDetailActivity;
import com.nortevio.ytxmobile.live.adapter.BannerPagerAdapter;
import com.nortevio.ytxmobile.live.dialog.TradePlanTipDialog;
import com.nortevio.ytxmobile.live.helper.LiveIntents;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.show.activity.ShowActivity;
import com.nortevio.ytxmobile.support.config.DataLoader;
import com.nortevio.ytxmobile.support.config.IndexConfigHelper;
import com.nortevio.ytxmobile.support.session.AppSessionManager;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.nortevio.ytxmobile.tradeplan.TradePlanActivity;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.vang.progressswitcher.ProgressWidget;

import rx.Subscription;

public class HomeBannerFragment extends BaseHomePresenter implements
        TradePlanAdapter.OnPlanClickListener, HomeButtonAdapter.OnButtonClickListener {
    /**
     * Host activity, taken in onViewCreated; nearly every method reads resources or starts screens
     * through it, so none of them may run before the view is created.
     */
    protected Activity activity;
    protected ProgressWidget progressWidget;
    protected LinearLayout planListContainer;
    protected RecyclerView teacherList;
    private RecyclerView buttonList;
    protected TradePlanAdapter planAdapter;
    /**
     * Shortcut button data, indexed by adapter position in onButtonClick and openButtonLink; it
     * stays null until showHomeButtons runs.
     */
    protected List<HomeButtonResult.HomeButtonInfo> buttonInfos;
    private Subscription roomSubscription;
    private HomeDataPresenter presenter;
    private TextView recommendTitle;
    private ViewPager liveRoomPager;
    private LinearLayout pointContainer;
    /**
     * Number of banner events, set by setImportantEvents; it sets how many dots setupBanner adds
     * and maps pager positions back to dots.
     */
    private int pageCount;
    /**
     * Index of the dot now enabled, always kept in the range 0 to pageCount - 1 by onPageSelected.
     */
    private int currentPage;
    private TradePlanTipDialog tradePlanTipDialog;
    private Subscription roomsSubscription;

    //轮播图
    private ImageView importantQuotationView;//重要行情图片
    private List<ImportantEvent> importantEvents;
    private final int autoScrollDelay = 4000;//自动轮播间隔时间
    private final int autoScrollStartDelay = 10000;
    /**
     * Every message moves the pager one page forward. That selects a new page, and onPageSelected
     * then schedules the next message, so the banner keeps advancing until stopAutoScroll removes
     * the pending message.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (liveRoomPager != null) {
                int currentItem = liveRoomPager.getCurrentItem();
                liveRoomPager.setCurrentItem(currentItem + 1);
            }
        }
    };

    @Override
    public void onPlanClick(LiveRoomParcel room) {
        openTradePlan(room);
    }

    /**
     * Fallback used by several button types: it opens the button's link as a web page titled with
     * its content, and does nothing unless both are non-empty.
     */
    private void openButtonLink(int position) {
        if (TextUtils.isEmpty(buttonInfos.get(position).content) || TextUtils.isEmpty(buttonInfos.get(position).link))
            return;
        openWebPage(buttonInfos.get(position).content, buttonInfos.get(position).link, true, false);
    }

    @Override
    protected void onViewCreated(Fragment context, View view) {
        // Must be set first, because initPlanList reads strings and resources through the
        // activity.
        this.activity = context.getActivity();
        initPlanList(view);
        initImportantQuotation(view);
        initButtonList(view);
    }

    private void initButtonList(View view) {
        buttonList = (RecyclerView) view.findViewById(R.id.button_list);
    }

    private void initImportantQuotation(View view) {
        importantQuotationView = (ImageView) view.findViewById(R.id.iv_importantQuotation);
    }

    private void initPlanList(View view) {
        planListContainer = (LinearLayout) view.findViewById(R.id.plan_list_contianer);
        progressWidget = (ProgressWidget) view.findViewById(R.id.tarde_plan_list_progresswidget);
        progressWidget.setEmptyText(activity.getResources().getString(R.string.get_plans_empty_alert), R.id.empty_text);
        // Tapping the error view retries the trade-plan request.
        progressWidget.findViewById(R.id.rl_error_text_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadTradePlanList();
            }
        });
        teacherList = (RecyclerView) view.findViewById(R.id.trade_plan_teacher_item);
        recommendTitle = (TextView) view.findViewById(R.id.home_recommed_title);
        recommendTitle.setText(activity.getString(R.string.home_recommend_title_teacher));

        liveRoomPager = (ViewPager) view.findViewById(R.id.liveroom_pager);
        pointContainer = (LinearLayout) view.findViewById(R.id.point_container);
        LinearLayoutManager teacherLayoutManager = new LinearLayoutManager(activity);
        teacherLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        teacherList.setLayoutManager(teacherLayoutManager);
    }

    @Override
    protected void release() {
        super.release();
        stopAutoScroll();
        clearBannerViews();
    }

    public void showHomeButtons(ArrayList<HomeButtonResult.HomeButtonInfo> buttons) {
        // Kept so that later click positions from the adapter map back to these entries; a new
        // adapter and layout manager replace the old ones on every call.
        buttonInfos = buttons;
        HomeButtonAdapter adapter = new HomeButtonAdapter();
        adapter.setButtons(buttons);
        adapter.setOnButtonClickListener(this);
        buttonList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity.getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        buttonList.setLayoutManager(layoutManager);
    }

    public void setImportantEvents(List<ImportantEvent> events) {
        // Only stores the data; nothing is drawn until setupBanner runs.
        importantEvents = events;
        pageCount = events.size();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAutoScroll();//轮播
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoScroll();//取消轮播
    }

    @Override
    protected void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopAutoScroll();//取消轮播
        } else {
            refresh();//加载数据
            startAutoScroll();
        }
    }

    @Override
    protected void onHide() {
        super.onHide();
        stopAutoScroll();
    }

    private void startAutoScroll() {
        // Removing any pending message first keeps at most one tick queued, so repeated calls from
        // resume, show and page selection restart the four-second countdown instead of stacking
        // extra page moves.
        if (scrollHandler != null) {
            scrollHandler.removeMessages(0);
            scrollHandler.sendEmptyMessageDelayed(0, autoScrollDelay);
        }
    }

    private void stopAutoScroll() {
        if (scrollHandler != null) {
            scrollHandler.removeMessages(0);
        }
    }

    @Override
    public void refresh() {
        if (loader == null)
            return;
        presenter = (HomeDataPresenter) this.loader;
        requestButtons();
        requestHomePopup();
        loadTradePlanList();
        requestImportantEvents();

    }

    private void requestHomePopup() {
        presenter.loadHomePopup(this, activity);
    }

    private void requestButtons() {
        presenter.loadHomeButtons(this);
    }

    private void requestImportantEvents() {//请求重要行情图
        presenter.loadImportantEvents(this, activity);
    }

    /**
     * The progress view follows the request: progress while loading, error with tap-to-retry on
     * failure, the empty text when the result has null or no data, and otherwise content with a
     * new adapter.
     */
    private void loadTradePlanList() {
        planListContainer.setVisibility(View.VISIBLE);
        progressWidget.showProgress();
        presenter.loadTradePlanList(new HomeDataLoader.TradePlanCallback() {
            @Override
            public void onFailure() {
                progressWidget.showError();
            }

            @Override
            public void onSuccess(TradePlanListResult result) {
                if (result.data == null || result.data.isEmpty()) {
                    progressWidget.showEmpty();
                    return;
                }
                progressWidget.showContent();
                planAdapter = new TradePlanAdapter(activity, result);
                planAdapter.setClickListener(HomeBannerFragment.this);
                teacherList.setAdapter(planAdapter);
            }
        }, activity);
    }

    /**
     * An empty url makes this a no-op; the title, bar and full-screen flags are passed through to
     * the web view intent.
     */
    private void openWebPage(String title, String url, boolean showBar, boolean fullScreen) {
        if (TextUtils.isEmpty(url))
            return;
        Intent intent = WebViewActivity.buildIntent(activity.getApplicationContext(), url, title, showBar, null, fullScreen, null);
        activity.startActivity(intent);
    }

    /**
     * Uses the plan-specific intent builder, unlike openTradePlan below, which uses the general
     * one.
     */
    public void openTradePlanPage(LiveRoomParcel room) {
        Intent intent = TradePlanActivity.createPlanIntent(activity, room);
        activity.startActivity(intent);
    }

    private void openTradePlan(LiveRoomParcel room) {
        Intent intent = TradePlanActivity.createIntent(activity, room);
        activity.startActivity(intent);
    }

    private void openLiveRoom(long roomId) {
        // Any earlier room request is cancelled, so only the latest tap can open a room; the
        // result is handled on the main thread.
        if(roomSubscription!=null){
            roomSubscription.unsubscribe();
        }
        roomSubscription = ApiFactory.getMasApi()
                .getRoom(roomId, CompanyHelper.getCompanyId(activity.getApplicationContext()))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<LiveRoomResult>() {
                    @Override
                    public void onNext(LiveRoomResult liveRoomResult) {
                        handleRoom(liveRoomResult);
                    }
                });
    }

    /**
     * Requests the company's room list and opens the first room; an empty or missing list opens
     * nothing. Any earlier list request is cancelled first.
     */
    private void loadLiveRooms(){
        if(roomsSubscription!=null){
            roomsSubscription.unsubscribe();
        }
        roomsSubscription = ApiFactory.getMasApi()
                .getRooms(CompanyHelper.getCompanyId(activity.getApplicationContext()))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<LiveRoomsResult>() {
                    @Override
                    public void onNext(LiveRoomsResult liveRoomsResult) {
                        handleRooms(liveRoomsResult);
                    }
                });
    }

    private void handleRooms(LiveRoomsResult result) {
        if(result!=null && result.rooms!=null && !result.rooms.isEmpty()){
            activity.startActivity(LiveIntents.intentForRoom(activity.getApplicationContext(),result.rooms.get(0)));
        }
    }

    private void handleRoom(LiveRoomResult result) {
        if(result!=null && result.room!=null){
            activity.startActivity(LiveIntents.intentForRoom(activity.getApplicationContext(),result.room));
        }
    }
    /**
     * Reloads the config data from scratch and, once it is loaded, looks for the first line type
     * the user may view for this match id. When there are no permissions, or none of them is
     * valid, it falls back to the button's web link.
     */
    private void openQuoteDetail(final String matchId , final int position){
        DataLoader.getInstance().reset();
        DataLoader.getInstance().init(activity);
        DataLoader.getInstance().load(activity, new rx.functions.Action0() {
            @Override
            public void call() {
                List<IndexPermission> permissions = IndexConfigHelper.getIndexPermissions(activity, "", matchId);
                if(permissions.isEmpty()) {
                    openButtonLink(position);
                    return;
                }
                // Sorting first means the permission loop below opens the line type that
                // LineTypeComparator ranks first among the permitted ones.
                Collections.sort(permissions, new LineTypeComparator());
                // open the first line type the user is permitted to see
                for(IndexPermission i :permissions){
                    if(UserPermission.isValidPermission(i.permissionOfUser)){
                        ArrayList<String> categoryIds = Lists.newArrayList(QuoteCategoryManager.getCategoryIdArray(activity));
                        // An empty category id is put at the front when absent; for example,
                        // categories [a, b] become ["", a, b], and a list already holding "" is
                        // left as it is.
                        if(!categoryIds.contains("")) {
                            categoryIds.add(0, "");
                        }
                        Bundle bundle = QuoteDetailActivity.buildExtras("", i.lineType, categoryIds, matchId, null);
                        Intent intent = new Intent(activity,QuoteDetailActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        return;
                    }
                }
                openButtonLink(position);
            }
        });
    }

    /**
     * Types 3 and 9 ignore the button data, while 4, 11 and 12 open ShowActivity with modes 0, 2
     * and 1. Types 5, 6 and 7 all take the login-gated quote path with an empty match id. Any type
     * not listed here does nothing, but it is still logged below.
     */
    @Override
    public void onButtonClick(int position) {//首页按钮点击事件
        switch (buttonInfos.get(position).type) {
            case 1://直播室
                if (!(TextUtils.isEmpty(buttonInfos.get(position).link))) {
                    try {
                        // The link must parse as an int room id; a non-numeric link is caught and
                        // opens nothing.
                        long roomId = Integer.parseInt(buttonInfos.get(position).link);
                        openLiveRoom(roomId);
                    } catch (Exception e) {
                    }
                }
                break;
            case 2://链接
                if (!TextUtils.isEmpty(buttonInfos.get(position).content) && !TextUtils.isEmpty(buttonInfos.get(position).link))
                    openWebPage(buttonInfos.get(position).content, buttonInfos.get(position).link, true, false);
                break;
            case 3:
                // This button type logs the session out.
                AppSessionManager.getInstance(activity.getApplicationContext()).logout();
                break;
            case 4:
                activity.startActivity(ShowActivity.createIntent(activity, buttonInfos.get(position).content, 0));
                break;
            case 5:
                handleLoginGatedAction("",position);
                break;
            case 6:
                handleLoginGatedAction("",position);
                break;
            case 7:
                handleLoginGatedAction("", position);
                break;
            case 8:
                openButtonLink(position);
                break;
            case 9:// 直播室列表
                loadLiveRooms();
                break;
            case 11:
                activity.startActivity(ShowActivity.createIntent(activity, buttonInfos.get(position).content, 2));
                break;
            case 12:
                activity.startActivity(ShowActivity.createIntent(activity, buttonInfos.get(position).content, 1));
                break;
        }
        // Event labels count from one: position 0 is logged as "button1".
        if (UserHelper.getInstance(activity).isActiveUserByAccount()) {
            StatisticsAgent.onEV("homepage_buttonGroup_active","position" , "button"+(position+1));
        } else {
            StatisticsAgent.onEV("homepage_buttonGroup_noactive", "position" , "button"+(position+1));
        }
    }

    /**
     * Logged-in users go to quote detail, which can itself fall back to the link; logged-out users
     * get the link directly.
     */
    private void handleLoginGatedAction(String matchId, int position){
        if (UserHelper.getInstance(activity).isLogin())
            openQuoteDetail(matchId , position);
        else {
            openButtonLink(position);
        }
    }

    /**
     * Called by release and at the start of setupBanner, so rebuilding the banner never leaves the
     * old pages or dots behind.
     */
    public void clearBannerViews() {
        if (liveRoomPager != null)
            liveRoomPager.removeAllViews();
        if (pointContainer != null)
            pointContainer.removeAllViews();
    }

    public void hideBanner() {
        if (liveRoomPager != null)
            liveRoomPager.setVisibility(View.GONE);
        if (pointContainer != null)
            pointContainer.setVisibility(View.GONE);
    }

    public void showBanner() {
        if (liveRoomPager != null)
            liveRoomPager.setVisibility(View.VISIBLE);
        if (pointContainer != null)
            pointContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Adds one dot per event, with only the first one enabled and every later one disabled and
     * spaced by the point margin. It then attaches the event adapter and starts at pageCount *
     * 10000; with 3 events that is item 30000, and 30000 % 3 = 0, so the first dot matches the
     * first page.
     */
    public void setupBanner() {
        if (liveRoomPager == null)
            return;
        clearBannerViews();

        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = new ImageView(activity);
            imageView.setImageResource(R.drawable.shape_point_selector);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                linearParams.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.home_point_margin);
                imageView.setEnabled(false);
            }
            imageView.setLayoutParams(linearParams);
            pointContainer.addView(imageView);
        }
        BannerPagerAdapter adapter = new BannerPagerAdapter(activity, importantEvents);
        liveRoomPager.setAdapter(adapter);
        // start far from the first item so the banner can loop in both directions
        liveRoomPager.setCurrentItem(pageCount * 10000);
        liveRoomPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager position is folded back to an event index, for example position 30001
                // with 3 events gives dot 1. The new dot is enabled before the old one is
                // disabled, so selecting the same index again leaves it disabled.
                final int realPosition = position % pageCount;
                if(pointContainer.getChildAt(realPosition)!=null) {
                    pointContainer.getChildAt(realPosition).setEnabled(true);
                }
                if(pointContainer.getChildAt(currentPage)!=null) {
                    pointContainer.getChildAt(currentPage).setEnabled(false);
                }
                currentPage = realPosition;
                // Restarting here also delays the next automatic move whenever the user swipes by
                // hand.
                startAutoScroll();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void showTradePlanTipDialog() {
        // Created once and then reused on each later call.
        if(tradePlanTipDialog == null) {
            tradePlanTipDialog = new TradePlanTipDialog(activity);
        }
        tradePlanTipDialog.show();
    }
}

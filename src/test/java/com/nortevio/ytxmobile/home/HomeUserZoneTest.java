package com.nortevio.ytxmobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belromex.library.provider.ApiFactory;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.application.YtxApplication;
import com.nortevio.ytxmobile.home.activeplan.HomePopupDialog;
import com.nortevio.ytxmobile.live.FullLiveActivity;
import com.nortevio.ytxmobile.live.dialog.SimpleContentDialog;
import com.nortevio.ytxmobile.me.event.UserInfoEvent;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.nortevio.ytxmobile.support.webview.data.IWebData;
import com.nortevio.ytxmobile.tradeplan.ActiveTradePlanActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home tab's user zone for a visitor: the stand-in's buttons for visitors, and its activity area (the visitors'
 * activities, newest first) as the banner pager with a point per activity, which stops turning once the home is
 * closed; its 直播室 button opens the live room, which on a mobile network shows its notice; a signed-in user's 退出登录
 * signs them out. The strategy popup shows
 * (its image opens its page); an active user's zone shows the active plan, whose teacher opens the plan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YtxApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeUserZoneTest {
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        HomeTestSupport.start();
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        HomeTestSupport.reset();
    }

    /** The titles of the buttons the button list shows, once laid out. */
    private List<String> buttons() {
        RecyclerView list = (RecyclerView) main.get().findViewById(R.id.button_list);
        List<String> titles = new ArrayList<>();
        if (list.getAdapter() == null) {
            return titles;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 300);
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_home_button)).getText().toString());
        }
        return titles;
    }

    /** Clicks the button of that title. */
    private void click(String title) {
        int index = buttons().indexOf(title);
        ((RecyclerView) main.get().findViewById(R.id.button_list)).getChildAt(index).performClick();
    }

    @Test
    public void theUserZoneShowsTheVisitorsButtonsAndActivities() throws Exception {
        // the trade plan is configured (the AdHoc seed): the active plan takes the place of the 交易计划 button
        List<String> expected = Arrays.asList("直播室", "直播列表", "开户有礼", "名师指导");
        assertTrue(HomeTestSupport.waitFor(() -> buttons().equals(expected)));
        ViewGroup points = (ViewGroup) main.get().findViewById(R.id.point_container);
        assertTrue(HomeTestSupport.waitFor(() -> points.getChildCount() == 2));
        ViewPager pager = (ViewPager) main.get().findViewById(R.id.liveroom_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // the current page's view (the adapter keeps one per activity)
        View page = (View) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        // the newest activity first: its desc view shows its author id
        assertEquals("7002", ((TextView) page.findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void theBannerStopsWhenTheHomeGoes() throws Exception {
        assertTrue(HomeTestSupport.waitFor(() -> ((ViewGroup) main.get().findViewById(R.id.point_container)).getChildCount() == 2));
        ViewPager pager = (ViewPager) main.get().findViewById(R.id.liveroom_pager);
        Object shown = pager.getAdapter();
        // a message tab's refresh; the app goes to the background before the banner comes again, then it is closed
        EventBus.getDefault().post(new com.nortevio.ytxmobile.home.event.RefreshEvent());
        main.pause().stop();
        assertTrue(HomeTestSupport.waitFor(() -> pager.getAdapter() != shown));
        main.destroy();
        int page = pager.getCurrentItem();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertEquals(page, pager.getCurrentItem());
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void theLiveRoomButtonOpensTheRoomWithItsNotice() throws Exception {
        assertTrue(HomeTestSupport.waitFor(() -> buttons().contains("直播室")));
        click("直播室");
        assertTrue(HomeTestSupport.waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null));
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(FullLiveActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<FullLiveActivity> room = Robolectric.buildActivity(FullLiveActivity.class, next).setup();
        try {
            // the room's video is on air and the device is on a mobile network: the notice asks first
            assertTrue(HomeTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SimpleContentDialog
                    && ShadowDialog.getLatestDialog().isShowing()));
        } finally {
            room.pause().stop().destroy();
        }
    }

    @Test
    public void logoutInTheUserZoneSignsTheUserOut() throws Exception {
        UserHelper.getInstance(main.get()).saveLoginInfo(
                ApiFactory.getMasApi().login("wangwu", "888888", 1).toBlocking().first());
        main.get().findViewById(R.id.rb_tab_me).performClick();
        assertEquals(View.GONE, main.get().findViewById(R.id.ll_login).getVisibility());
        main.get().findViewById(R.id.rb_tab_home).performClick();
        // as the login screen tells the tabs
        EventBus.getDefault().post(new UserInfoEvent());
        assertTrue(HomeTestSupport.waitFor(() -> buttons().contains("退出登录")));

        click("退出登录");
        assertFalse(UserHelper.getInstance(main.get()).isLogin());
        // the home tab shows a visitor's buttons again, the Me tab its login row
        assertTrue(HomeTestSupport.waitFor(() -> !buttons().contains("退出登录")));
        main.get().findViewById(R.id.rb_tab_me).performClick();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.ll_login).getVisibility());
    }

    /** The strategy popup once its image is loaded. */
    private static HomePopupDialog popup() {
        return ShadowDialog.getLatestDialog() instanceof HomePopupDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_image).getVisibility() == View.VISIBLE
                ? (HomePopupDialog) ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void theStrategyPopupShowsAndItsImageOpensItsPage() throws Exception {
        assertTrue(HomeTestSupport.waitFor(() -> popup() != null));
        popup().findViewById(R.id.iv_image).performClick();
        Intent page = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // the visitors' popup of the stand-in
        assertEquals("http://127.0.0.1:18080/content/strategy/6001", ((IWebData) page.getParcelableExtra("data")).getUrl());
    }

    @Test
    public void anActiveUsersZoneShowsTheActivePlanWhoseTeacherOpensIt() throws Exception {
        // zhaoliu (an active account) signed in when the app opens
        main.pause().stop().destroy();
        UserHelper.getInstance(RuntimeEnvironment.getApplication()).saveLoginInfo(
                ApiFactory.getMasApi().login("zhaoliu", "666666", 1).toBlocking().first());
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // the signed-in users' popup and the plan of the active room 104 with its teacher, and no plan page by itself
        assertTrue(HomeTestSupport.waitFor(() -> popup() != null && teacherRow() != null));
        assertEquals(null, shadowOf(main.get()).peekNextStartedActivity());
        assertEquals("孙老师", ((TextView) teacherRow().findViewById(R.id.teacher_name)).getText().toString());

        teacherRow().findViewById(R.id.ll_teacher_plan).performClick();
        Intent plan = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ActiveTradePlanActivity.class.getName(), plan.getComponent().getClassName());
    }

    /** The first row of the active plan's teachers, once laid out. */
    private View teacherRow() {
        RecyclerView list = (RecyclerView) main.get().findViewById(R.id.trade_plan_teachers);
        if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
            return null;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        return list.getChildAt(0);
    }
}

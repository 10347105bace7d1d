package com.nortevio.ytxmobile.live;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.application.MainActivity.NavigateType;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;
import com.nortevio.ytxmobile.tradeplan.TradePlanFragment2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's live tab: its title and schedule action; the rooms of the user's server come from the REST
 * stand-in; a room opens the live room, and the active room's plan tab (策略, where its plan dot sits) shows its trade plan.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomListFragmentTest {

    @After
    public void tearDown() throws Exception {
        LiveTestSupport.finish();
    }

    @Test
    public void listsTheServersRoomsAndOpensOne() throws Exception {
        LiveTestSupport.signIn(RuntimeEnvironment.getApplication());
        // as a push or a link opens the live tab
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("navigateType", NavigateType.LIVE);
        final FragmentActivity activity = LiveTestSupport.open(MainActivity.class, open);
        LiveTestSupport.await("the live tab", () -> activity.getSupportFragmentManager().findFragmentByTag("main_tab_1") != null);
        final LiveRoomListFragment fragment = (LiveRoomListFragment) activity.getSupportFragmentManager().findFragmentByTag("main_tab_1");
        // the title bar shows the tab's title; its right action opens today's schedule
        YtxTitle title = (YtxTitle) fragment.getView().findViewById(R.id.ytx_title);
        assertEquals("直播", ((TextView) title.findViewById(R.id.tv_ytx_title)).getText().toString());
        assertEquals("节目单", title.getRightActionTextView().getText().toString());
        title.findViewById(R.id.rl_right_action).performClick();
        assertEquals(LiveRoomListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
        // room 102's followers; room 101 is on air with its programme's title (the titles come by a request of their own)
        LiveTestSupport.await("the rooms", () -> LiveTestSupport.texts(list).contains("关注120")
                && LiveTestSupport.texts(list).contains("直播中早盘直播"));
        List<String> shown = LiveTestSupport.texts(list);
        assertTrue(shown.toString(), shown.contains("关注今晚非农数据"));
        // room 103 is another server's
        assertFalse(shown.toString(), shown.contains("关注45"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_live_room_thumbnail).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullLiveActivity.class.getName(), next.getComponent().getClassName());
        LiveRoomParcel room = next.getParcelableExtra("intent_room_info");
        assertEquals(101L, room.roomId);
    }

    @Test
    public void anActiveAccountEntersTheActiveRoomAndItsPlanTabShowsThePlan() throws Exception {
        // zhaoliu of users.json: a TT user whose default account is active
        LiveTestSupport.signIn(RuntimeEnvironment.getApplication(), "zhaoliu", "666666");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("navigateType", NavigateType.LIVE);
        final FragmentActivity activity = LiveTestSupport.open(MainActivity.class, open);
        LiveTestSupport.await("the live tab", () -> activity.getSupportFragmentManager().findFragmentByTag("main_tab_1") != null);
        final RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("main_tab_1")
                .getView().findViewById(R.id.recycler_view);
        // the active room (104), last of the server's rooms
        LiveTestSupport.await("the active room", () -> list.getAdapter().getItemCount() == 3);
        list.scrollToPosition(2);
        LiveTestSupport.await("its row", () -> list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_live_room_thumbnail).performClick();
        final FullLiveActivity room = LiveTestSupport.open(FullLiveActivity.class,
                shadowOf(activity).getNextStartedActivity());
        room.viewPager.setCurrentItem(1);
        LiveTestSupport.await("the text page", () -> FullLiveActivityTest.current(room) instanceof TextLiveMainFragment);
        final TextLiveMainFragment main = (TextLiveMainFragment) FullLiveActivityTest.current(room);
        // each tab opens something; the plan's red dot is bound on 策略, the tab that opens the plan
        android.view.ViewGroup tabs = (android.view.ViewGroup) main.getView().findViewById(R.id.iv_opinions).getParent();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            assertTrue(tabs.getChildAt(i).hasOnClickListeners());
        }
        android.view.View strategy = main.getView().findViewById(R.id.iv_strategy);
        assertTrue(TradePlanBadgeTest.badgeOf(strategy.findViewById(R.id.tv_tab_tradeplan)) != null);
        strategy.performClick();
        LiveTestSupport.await("the plan", () -> LiveChatTest.child(main, TradePlanFragment2.class) != null
                && LiveTestSupport.texts(LiveChatTest.child(main, TradePlanFragment2.class).getView()).contains("活动跟单计划"));
        // the tab has neither the chart nor the bottom bar of the plan screen
        android.view.View plan = LiveChatTest.child(main, TradePlanFragment2.class).getView();
        assertEquals(android.view.View.GONE, plan.findViewById(R.id.bottom_bar_container).getVisibility());
        assertEquals(null, plan.findViewById(R.id.chart));
    }
}

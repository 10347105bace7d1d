package com.nortevio.ytxmobile.live;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.application.MainActivity.NavigateType;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's live tab: the rooms of the user's server come from the REST stand-in; a room opens the live room. */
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
        final FragmentActivity activity = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        LiveTestSupport.await("the live tab", () -> activity.getSupportFragmentManager().findFragmentByTag("main_tab_1") != null);
        final LiveRoomListFragment fragment = (LiveRoomListFragment) activity.getSupportFragmentManager().findFragmentByTag("main_tab_1");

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
}

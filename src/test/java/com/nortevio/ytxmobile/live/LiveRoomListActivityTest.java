package com.nortevio.ytxmobile.live;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video schedule lists today's programmes, time and title, from the REST stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomListActivityTest {

    @Test
    public void listsTodaysProgrammes() throws Exception {
        LiveTestSupport.signIn(RuntimeEnvironment.getApplication());
        final Activity activity = Robolectric.buildActivity(LiveRoomListActivity.class).setup().get();
        final android.view.View content = activity.findViewById(android.R.id.content);
        LiveTestSupport.await("the schedule", () -> LiveTestSupport.texts(content).contains("早盘直播  王老师")
                && LiveTestSupport.texts(content).contains("09:00-10:30")
                && LiveTestSupport.texts(content).contains("原油夜话  李老师"));
    }
}

/*
 * Opens LiveRoomListActivity after sign-in and checks its title at once, then polls the visible
 * texts of the whole content view until two programmes' rows and one time range appear.
 */
package com.nortevio.ytxmobile.live;

import android.app.Activity;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The video schedule (titled as such) lists today's programmes, time and title, from the REST stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomListActivityTest {

    @After
    public void tearDown() {
        LiveTestSupport.finish();
    }

    @Test
    public void listsTodaysProgrammes() throws Exception {
        LiveTestSupport.signIn(RuntimeEnvironment.getApplication());
        final Activity activity = LiveTestSupport.open(LiveRoomListActivity.class, null);
        assertEquals("节目单", ((TextView) activity.findViewById(R.id.tv_ytx_title)).getText().toString());
        final android.view.View content = activity.findViewById(android.R.id.content);
        // Each string must equal a whole TextView's text, including the two spaces between
        // programme and teacher, and texts() skips any view that is not visible.
        LiveTestSupport.await("the schedule", () -> LiveTestSupport.texts(content).contains("早盘直播  王老师")
                && LiveTestSupport.texts(content).contains("09:00-10:30")
                && LiveTestSupport.texts(content).contains("原油夜话  李老师"));
    }
}

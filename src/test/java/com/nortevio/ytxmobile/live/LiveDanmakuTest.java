/*
 * Checks the danmaku path end to end. A signed-in user starts ChatService and waits for the IM
 * connection to authenticate. Only then does the test open room 101 on its video page and have
 * LiveRoutes publish a teacher chat. It passes once the danmaku view's visible items hold both the
 * sender's name and the message.
 */
package com.nortevio.ytxmobile.live;

import com.nortevio.im.ChatProxy;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.chat.ChatService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;
import standin.LiveRoutes;

/** On the video page a chat pushed to the room runs over the video as a danmaku. */
@RunWith(RobolectricTestRunner.class)
public class LiveDanmakuTest {

    @After
    public void tearDown() {
        LiveTestSupport.finish();
    }

    /**
     * Matches by substring over only the items currently visible, so an item that has scrolled off
     * or not yet appeared does not count; an empty view gives false.
     */
    static boolean shows(DanmakuView view, String text) {
        for (BaseDanmaku item : view.getCurrentVisibleDanmakus()) {
            if (item.text.toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aPushedChatRunsOverTheVideo() throws Exception {
        LiveTestSupport.signIn(RuntimeEnvironment.getApplication());
        Robolectric.buildService(ChatService.class).create().startCommand(0, 1);
        // signed in to the IM before the room opens: a room that opens while the sign-in is answered never enters
        LiveTestSupport.await("the IM login", () -> ChatProxy.getInstance().isAuthed());
        final FullLiveActivity activity = LiveTestSupport.open(FullLiveActivity.class,
                FullLiveActivity.buildParcelIntent(RuntimeEnvironment.getApplication(), FullLiveActivityTest.room101()));
        LiveTestSupport.await("the video page", () -> FullLiveActivityTest.current(activity) instanceof FullLiveFragment);
        final DanmakuView danmaku = (DanmakuView) FullLiveActivityTest.current(activity).getView().findViewById(R.id.sv_danmaku);
        Thread.sleep(300);

        LiveRoutes.publishTeacherChat(101, "欢迎新朋友");
        // The name 王老师 is not in the published call, so it has to come from the room's own data;
        // both parts must be seen in the same poll.
        LiveTestSupport.await("the danmaku", () -> shows(danmaku, "王老师") && shows(danmaku, "欢迎新朋友"));
    }
}

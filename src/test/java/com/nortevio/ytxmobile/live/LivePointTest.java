/*
 * Opens room 101, turns the pager to its second page (the text room) and taps the opinions tab so
 * TextLiveOpinionFragment loads the room's points. It then lays the list out at a full-screen size
 * so its end asks for the next page, and checks that the seeded point is still there exactly once.
 * Finally it publishes a new point through LiveRoutes, which must raise the tip first and enter
 * the feed only after the tip is tapped.
 */
package com.nortevio.ytxmobile.live;

import android.view.View;

import com.nortevio.data.ExpertLiveMessage;
import com.nortevio.im.ChatProxy;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.chat.ChatService;
import com.nortevio.ytxmobile.live.adapter.TextLiveRecyclerAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LiveRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The text room's points: the room's points show; a point the teacher publishes is pushed, announced, and on a tap shown. */
@RunWith(RobolectricTestRunner.class)
public class LivePointTest {

    @After
    public void tearDown() {
        LiveTestSupport.finish();
    }

    /** The contents of the points the feed holds. */
    static String points(View opinionView) {
        // Reads the adapter directly rather than the views, so points scrolled off screen still
        // count; items that are not ExpertLiveMessage are skipped and each point ends with a
        // newline.
        SuperRecyclerView list = (SuperRecyclerView) opinionView.findViewById(R.id.list);
        TextLiveRecyclerAdapter<?> adapter = (TextLiveRecyclerAdapter<?>) list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof ExpertLiveMessage) {
                out.append(((ExpertLiveMessage) item).getPureContent()).append('\n');
            }
        }
        return out.toString();
    }

    @Test
    public void aPushedPointAppearsInTheFeed() throws Exception {
        LiveTestSupport.signIn(RuntimeEnvironment.getApplication());
        Robolectric.buildService(ChatService.class).create().startCommand(0, 1);
        // signed in to the IM before the room opens: a room that opens while the sign-in is answered never enters
        LiveTestSupport.await("the IM login", () -> ChatProxy.getInstance().isAuthed());
        final FullLiveActivity activity = LiveTestSupport.open(FullLiveActivity.class,
                FullLiveActivity.buildParcelIntent(RuntimeEnvironment.getApplication(), FullLiveActivityTest.room101()));
        activity.viewPager.setCurrentItem(1);
        LiveTestSupport.await("the text page", () -> FullLiveActivityTest.current(activity) instanceof TextLiveMainFragment);
        final TextLiveMainFragment main = (TextLiveMainFragment) FullLiveActivityTest.current(activity);
        main.getView().findViewById(R.id.iv_opinions).performClick();
        // The child fragment is looked up afresh on each poll because it does not exist until the
        // tap is handled; the && chain stops before a null fragment or view is touched.
        LiveTestSupport.await("the points", () -> LiveChatTest.child(main, TextLiveOpinionFragment.class) != null
                && LiveChatTest.child(main, TextLiveOpinionFragment.class).getView() != null
                && points(LiveChatTest.child(main, TextLiveOpinionFragment.class).getView()).contains("午间白银回落"));
        final View opinionView = LiveChatTest.child(main, TextLiveOpinionFragment.class).getView();
        Thread.sleep(300);
        // laid out, the list's end asks for the page before its last point: it brings no point twice
        View list = opinionView.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        final long until = System.currentTimeMillis() + 2000;
        // A fixed two-second wait written through await, so the main looper keeps being idled and
        // the next page's answer can land before the count is taken.
        LiveTestSupport.await("the next page", () -> System.currentTimeMillis() > until);
        // Counts occurrences by splitting: a feed holding the point once splits into two pieces,
        // giving 1, while a repeated page would give three pieces and 2; the whole feed text is
        // the failure message.
        assertEquals(points(opinionView), 1, points(opinionView).split("黄金早盘震荡偏强").length - 1);

        LiveRoutes.publishPoint(101, "晚间观点", "晚间黄金震荡上行");
        final View tip = opinionView.findViewById(R.id.tv_new_point);
        LiveTestSupport.await("the new point tip", () -> tip.getVisibility() == View.VISIBLE);
        // The push alone must not insert the point; only the tap below brings it in.
        assertFalse(points(opinionView).contains("晚间黄金震荡上行"));
        tip.performClick();
        LiveTestSupport.await("the new point", () -> points(opinionView).contains("晚间黄金震荡上行"));
    }
}

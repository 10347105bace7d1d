/*
 * Checks the message-reminder screen for a logged-in user. setUp logs in through ApiFactory's
 * login call and saves the result. Each test then opens InfoRemindActivity or calls RedDotHelper,
 * and polls the list or shared preferences while the main looper runs. tearDown closes any screen
 * it opened, logs out and resets the chat singletons.
 */
package com.nortevio.ytxmobile.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belromex.library.provider.ApiFactory;
import com.nortevio.notification.NotificationType;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.me.helper.RedDotHelper;
import com.widget.badge.BadgeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The message list of a signed-in user: the stand-in's messages of that user, newest first, each with the title of
 * its kind; the newest one's time is kept as the last seen, and the red dot lights for messages newer than that only.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoRemindActivityTest {
    /**
     * Null until a test builds the screen; the chat-dot test never opens one, so tearDown checks
     * it before closing.
     */
    private ActivityController<InfoRemindActivity> screen;

    @Before
    public void setUp() {
        // MeTestSupport.start starts StandIns and sets up ApiFactory's parameters, so it has to
        // run before the login call below.
        MeTestSupport.start();
        // toBlocking().first() waits on this thread for the login response, so every test begins
        // already logged in.
        UserHelper.getInstance(RuntimeEnvironment.getApplication())
                .saveLoginInfo(ApiFactory.getMasApi().login("wangwu", "888888", 1).toBlocking().first());
    }

    @After
    public void tearDown() {
        if (screen != null) {
            // Takes the activity down in the reverse of the order setup() brought it up.
            screen.pause().stop().destroy();
        }
        // Clears the saved login so it does not carry into the next test.
        UserHelper.getInstance(RuntimeEnvironment.getApplication()).logout();
        MeTestSupport.finish();
    }

    /**
     * Reads the text of one TextView inside a list row; the cast fails if the id names a view of
     * another type.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheSignedInUsersMessagesNewestFirst() throws Exception {
        screen = Robolectric.buildActivity(InfoRemindActivity.class).setup();
        RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.rv_info_remind);
        // Messages load asynchronously, so the test polls for up to 20 seconds until the adapter
        // holds all four.
        assertTrue(MeTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4, 20));
        // The RecyclerView has no size of its own here, so it is measured and laid out at 1080 by
        // 3000 pixels; getChildAt needs the rows this layout creates.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        // Row 0 holds the newest message; rows 1 and 3 check that each row's title follows its
        // message kind.
        assertEquals("粤贵铂日线出现突破信号", text(list.getChildAt(0), R.id.tv_info_remind_content));
        assertEquals("行情提醒", text(list.getChildAt(0), R.id.tv_info_remind_title));
        assertEquals("直播间点评", text(list.getChildAt(1), R.id.tv_info_remind_title));
        assertEquals("通知", text(list.getChildAt(3), R.id.tv_info_remind_title));
        // The screen stores the newest message's time under latest_info_timestamp, the mark that
        // later fetches compare against.
        assertEquals(1765910000000L, SharedPreferenceUtil.getLong(screen.get(), "latest_info_timestamp"));
    }

    @Test
    public void theRedDotLightsForMessagesNotSeenYet() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // No mark is stored yet, so the fetched messages count as new and key_new_info_remind
        // turns true.
        RedDotHelper.fetchNewInfo(context);
        assertTrue(MeTestSupport.waitFor(() -> SharedPreferenceUtil.getBoolean(context, "key_new_info_remind"), 20));
        // the list seen: the dot is off, and the same messages don't light it again
        screen = Robolectric.buildActivity(InfoRemindActivity.class).setup();
        assertTrue(MeTestSupport.waitFor(() -> SharedPreferenceUtil.getLong(context, "latest_info_timestamp") == 1765910000000L, 20));
        assertFalse(SharedPreferenceUtil.getBoolean(context, "key_new_info_remind"));
        RedDotHelper.fetchNewInfo(context);
        // The result is ignored: the wait only gives a second fetch up to 2 seconds to set the
        // flag. The next line proves the fetch did not set it, because no message is newer than
        // the stored time.
        MeTestSupport.waitFor(() -> SharedPreferenceUtil.getBoolean(context, "key_new_info_remind"), 2);
        assertFalse(SharedPreferenceUtil.getBoolean(context, "key_new_info_remind"));
    }

    @Test
    public void aNewChatMessageLightsTheChatDot() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Marks a chat-message reminder as pending before any view is bound.
        RedDotHelper.updateRemind(NotificationType.EASE_CHAT_MESSAGE, context, true);
        // Binds a dot at the top right of a fresh, unattached View; because the chat reminder is
        // pending, the returned BadgeView is visible.
        BadgeView dot = RedDotHelper.bindRedDot(null, context, new View(context), new int[]{10, 10},
                BadgeView.POSITION_TOP_RIGHT, new int[]{0, 0}, 2);
        assertEquals(View.VISIBLE, dot.getVisibility());
    }
}

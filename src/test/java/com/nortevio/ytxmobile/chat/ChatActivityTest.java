/*
 * A logged-in user, the ActiveAndroid database and a started ChatService are set up before each
 * test. ChatActivity is then opened through HXChatProxy and messages are sent, with the
 * RecyclerView rows and the ChatDao counts inspected. Acknowledgements arrive asynchronously, so
 * each check polls through waitFor with a time limit.
 */
package com.nortevio.ytxmobile.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.nortevio.data.User;
import com.nortevio.im.ChatDao;
import com.nortevio.im.ChatProxy;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.easeChat.HXChatProxy;
import com.nortevio.ytxmobile.trade.TradeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandIns;

/**
 * The customer chat: a text goes to the IM stand-in and comes back acknowledged, an empty one is
 * not sent, a callback request is sent too, and the messages are listed again when the screen is
 * reopened (kept by ChatDao).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Before
    public void loggedInAndConnected() throws Exception {
        // StandIns start first so the service has servers to connect to.
        StandIns.startAll();
        // as the application does at its start (YtxApplication.initActiveAndroid)
        ActiveAndroid.initialize(new Configuration.Builder(RuntimeEnvironment.getApplication())
                .addModelClasses(com.nortevio.im.model.Message.class)
                .addTypeSerializers(com.nortevio.im.model.Message.MessageTypeSerializer.class,
                        com.nortevio.im.model.Message.SendStatusSerializer.class)
                .create());
        // A token and a saved user make the session logged in before the service connects.
        UserHelper helper = UserHelper.getInstance(RuntimeEnvironment.getApplication());
        helper.putString(UserHelper.TOKEN, "token-chat");
        User user = new User();
        user.username = "chat_user";
        helper.saveUser(user);
        // what BaseActivity and the application start: the service that connects the IM client
        Robolectric.buildService(ChatService.class).create().startCommand(0, 1);
        // Setup fails unless ChatProxy reports authed within 15 seconds.
        assertTrue("authed", waitFor(() -> ChatProxy.getInstance().isAuthed(), 15));
    }

    @After
    public void tearDown() {
        // reset releases ChatProxy and the other proxies, logs out and forgets the singletons.
        com.nortevio.ytxmobile.application.MainTestSupport.reset();
    }

    /**
     * Polling is delegated to TradeTestSupport.waitFor: true once the condition holds, false after
     * the given seconds.
     */
    static boolean waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        return TradeTestSupport.waitFor(condition, seconds);
    }

    /**
     * The list is measured and laid out by hand, 1080 wide and 100000 tall, so the RecyclerView
     * makes a child for every message rather than just a screenful. Rows without
     * tv_message_content are skipped, and the texts come in child order.
     */
    private static List<String> listedTexts(ChatActivity activity) {
        RecyclerView list = activity.findViewById(R.id.chat_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_message_content);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /**
     * A message counts as acknowledged when its row shows neither pb_sending nor
     * iv_message_status. The first row with matching text decides, and the result is false when no
     * row lists the text.
     */
    static boolean sentAndAcknowledged(ChatActivity activity, String content) {
        RecyclerView list = activity.findViewById(R.id.chat_list);
        for (String text : listedTexts(activity)) {
            if (text.equals(content)) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    TextView view = row.findViewById(R.id.tv_message_content);
                    if (view != null && view.getText().toString().equals(content)) {
                        return row.findViewById(R.id.pb_sending).getVisibility() == View.GONE
                                && row.findViewById(R.id.iv_message_status).getVisibility() == View.GONE;
                    }
                }
            }
        }
        return false;
    }

    @Test
    public void messageSentIsAcknowledgedAndStillListedWhenReopened() throws Exception {
        // the session's chat entry (the Me tab's contact, a title's chat action) opens the IM chat
        HXChatProxy proxy = HXChatProxy.getInstance(RuntimeEnvironment.getApplication());
        // The online config is initialised before goChat so that goChat can choose which chat to
        // open; the assertion expects ChatActivity.
        proxy.initHXChatOnlineConfig();
        proxy.goChat();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, started).setup();
        ChatActivity activity = controller.get();
        // The baseline is taken after the screen opens, so only the two messages sent below count
        // toward before + 2 at the end.
        int before = ChatDao.getInstance().getLatestList(100).size();

        // an empty (blank) message is not sent
        activity.messageText.setText("   ");
        assertTrue(!activity.sendButton.isEnabled());
        // onSendClick is called directly, past the disabled button, so the blank check in the
        // handler itself is exercised.
        activity.onSendClick(activity.sendButton);
        // The condition is never true, so this just waits one second, long enough for a wrongly
        // sent message to be stored.
        waitFor(() -> false, 1);
        assertEquals(before, ChatDao.getInstance().getLatestList(100).size());

        activity.messageText.setText("请问白银怎么开户？");
        assertTrue(activity.sendButton.isEnabled());
        activity.sendButton.performClick();
        // Sending clears the input at once, before any acknowledgement.
        assertEquals("", activity.messageText.getText().toString());
        assertTrue("acknowledged by the stand-in", waitFor(() -> sentAndAcknowledged(activity, "请问白银怎么开户？"), 15));

        // a callback request goes the same way
        activity.callBackView.performClick();
        String callback = activity.getString(R.string.receive_callback_message);
        assertTrue("callback acknowledged", waitFor(() -> sentAndAcknowledged(activity, callback), 15));
        // The first screen is fully destroyed, so the reopened one can only list what ChatDao
        // kept.
        controller.pause().stop().destroy();

        // The activity is reopened without an intent, as a plain relaunch.
        ChatActivity reopened = Robolectric.buildActivity(ChatActivity.class).setup().get();
        List<String> texts = listedTexts(reopened);
        assertTrue(texts.toString(), texts.contains("请问白银怎么开户？"));
        assertTrue(texts.toString(), texts.contains(callback));
        // the service's welcome message comes first
        assertEquals(reopened.getString(com.nortevio.im.R.string.default_chat_message), texts.get(0));
        // Exactly two messages were added by this test: the text and the callback request; the
        // blank one was not stored.
        assertEquals(before + 2, ChatDao.getInstance().getLatestList(100).size());
    }
}

package com.nortevio.ytxmobile.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nortevio.data.User;
import com.nortevio.im.ChatProxy;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.application.MainTestSupport;
import com.nortevio.ytxmobile.application.YtxApplication;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.StandIns;

/**
 * The customer chat from the program's start: the home and Me tabs' titles show their chat action, which opens the
 * chat (the IM one, as the shipped online config chooses), and a message sent there gets the IM stand-in's reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YtxApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatFromMainTest {

    private ServiceController<ChatService> service;

    @Before
    public void setUp() {
        StandIns.startAll();
        UserHelper helper = UserHelper.getInstance(RuntimeEnvironment.getApplication());
        helper.putString(UserHelper.TOKEN, "tk-zhangsan-0001");
        User user = new User();
        user.username = "zhangsan";
        helper.saveUser(user);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        MainTestSupport.reset();
    }

    @Test
    public void theTitlesChatActionsOpenTheChatAndAMessageGetsTheReply() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the service that the main screen starts (the host does not run started services by itself)
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ChatService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(ChatService.class, started).create().startCommand(0, 1);
        assertTrue("authed", ChatActivityTest.waitFor(() -> ChatProxy.getInstance().isAuthed(), 15));

        // the home title shows its chat action, which opens the chat
        android.support.v4.app.Fragment home = main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        assertEquals("在线客服", ((YtxTitle) home.getView().findViewById(R.id.ytx_title)).getRightActionTextView().getText().toString());
        home.getView().findViewById(R.id.rl_right_action).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.rb_tab_me).performClick();
        android.support.v4.app.Fragment me = main.getSupportFragmentManager().findFragmentByTag("main_tab_4");
        assertEquals("在线客服", ((YtxTitle) me.getView().findViewById(R.id.ytx_title)).getRightActionTextView().getText().toString());
        me.getView().findViewById(R.id.rl_right_action).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());

        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        activity.messageText.setText("白银今天能买吗？");
        activity.sendButton.performClick();
        assertTrue("answered by the stand-in",
                ChatActivityTest.waitFor(() -> ChatActivityTest.sentAndAcknowledged(activity, "白银今天能买吗？"), 15));
    }
}

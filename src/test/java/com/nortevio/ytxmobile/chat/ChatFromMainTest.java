package com.nortevio.ytxmobile.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.nortevio.im.ChatDao;
import com.nortevio.im.ChatProxy;
import com.nortevio.im.model.Message;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.application.MainTestSupport;
import com.nortevio.ytxmobile.application.YtxApplication;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.nortevio.ytxmobile.me.LoginActivity;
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
 * chat (the IM one, as the shipped online config chooses). A visitor's message signs them in as a guest and goes out
 * under the guest's account; signed out and signed in again, the user's message goes out under the user's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YtxApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatFromMainTest {

    private ServiceController<ChatService> service;

    @Before
    public void setUp() {
        StandIns.startAll();
        MainTestSupport.device();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        MainTestSupport.reset();
    }

    private static <T extends Activity> T follow(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A click, then the main looper's tasks (ButterKnife takes the next click only after its posted task). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the text and waits until the stand-in's reply lists it as sent by the signed-in user. */
    private static void sendAndWait(ChatActivity chat, String text) throws Exception {
        chat.messageText.setText(text);
        chat.sendButton.performClick();
        String user = UserHelper.getInstance(chat).getUser().getUsername();
        assertTrue(text, ChatActivityTest.waitFor(() -> ChatActivityTest.sentAndAcknowledged(chat, text)
                && ChatDao.getInstance().getLatestList(100).stream().anyMatch(m -> text.equals(m.getContent())
                && user.equals(m.getFromId()) && m.getSendStatus() == Message.SendStatus.SUCCESS), 15));
    }

    @Test
    public void aVisitorAndThenASignedInUserChatFromTheTitles() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the service that the main screen starts (the host does not run started services by itself)
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ChatService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(ChatService.class, started).create().startCommand(0, 1);
        assertTrue("connected", ChatActivityTest.waitFor(() -> ChatProxy.getInstance().isConnected(), 15));

        // a visitor: the home title's chat action; the first send signs in as the device's guest
        android.support.v4.app.Fragment home = main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        assertEquals("在线客服", ((YtxTitle) home.getView().findViewById(R.id.ytx_title)).getRightActionTextView().getText().toString());
        home.getView().findViewById(R.id.rl_right_action).performClick();
        ChatActivity chat = follow(ChatActivity.class);
        chat.messageText.setText("游客的问题");
        chat.sendButton.performClick();
        assertTrue("guest", ChatActivityTest.waitFor(() -> ChatProxy.getInstance().isAuthed(), 15));
        sendAndWait(chat, "游客的问题");
        sendAndWait(chat, "游客的第二个问题");
        chat.finish();

        // the guest signs out (the IM connection opens anew) and the user signs in on the Me tab, whose title's chat
        // action opens the chat (which starts the service)
        click(main.findViewById(R.id.rb_tab_me));
        click(main.findViewById(R.id.tv_exit));
        assertTrue("reconnected as a visitor", ChatActivityTest.waitFor(() -> ChatProxy.getInstance().isConnected(), 15));
        click(main.findViewById(R.id.ll_login));
        click(follow(FastLoginActivity.class).findViewById(R.id.tv_common_login));
        LoginActivity login = follow(LoginActivity.class);
        ((EditText) login.findViewById(R.id.tv_account)).setText("wangwu");
        ((EditText) login.findViewById(R.id.tv_password)).setText("888888");
        click(login.findViewById(R.id.btn_confirm));
        assertTrue("signed in", ChatActivityTest.waitFor(login::isFinishing, 20));
        android.support.v4.app.Fragment me = main.getSupportFragmentManager().findFragmentByTag("main_tab_4");
        assertEquals("在线客服", ((YtxTitle) me.getView().findViewById(R.id.ytx_title)).getRightActionTextView().getText().toString());
        click(me.getView().findViewById(R.id.rl_right_action));
        chat = follow(ChatActivity.class);
        service.startCommand(0, 2);
        assertTrue("user", ChatActivityTest.waitFor(() -> ChatProxy.getInstance().isAuthed(), 15));
        sendAndWait(chat, "白银今天能买吗？");
        sendAndWait(chat, "黄金呢？");
    }
}

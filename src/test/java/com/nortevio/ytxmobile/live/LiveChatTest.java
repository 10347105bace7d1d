/*
 * Checks the text live room's chat inside FullLiveActivity. After signing in and starting
 * ChatService, the test opens room101 from FullLiveActivityTest, switches to the text page, opens
 * the chat room child fragment, and waits for its opening message. It then sends a message through
 * the comment panel and has LiveRoutes publish a teacher chat for room 101. Each time it waits
 * until the chat list's adapter holds the text. child(), shown() and chats() read, in turn, the
 * child fragments, the visible text and the adapter contents.
 */
package com.nortevio.ytxmobile.live;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.nortevio.im.ChatProxy;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.adapter.TextLiveChatRoomRecycleAdapter;
import com.nortevio.ytxmobile.chat.ChatService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LiveRoutes;

/**
 * The text room's chat: a chat sent comes back through the room's IM push and shows, as does one the stand-in
 * pushes from the teacher.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {

    @After
    public void tearDown() {
        LiveTestSupport.finish();
    }

    /**
     * Searches only the direct children of parent and returns the first fragment of the requested
     * type, or null.
     */
    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Joins the texts that LiveTestSupport collects from the view tree, one per line, so that
     * contains() can search all of them at once.
     */
    static String shown(View view) {
        return String.join("\n", LiveTestSupport.texts(view));
    }

    /** The contents of the chats the room's list holds. */
    static String chats(View chatView) {
        // Reads the adapter rather than the views, so chats outside the visible area still count;
        // each item's getPureContent() is followed by a newline.
        SuperRecyclerView list = (SuperRecyclerView) chatView.findViewById(R.id.list);
        TextLiveChatRoomRecycleAdapter adapter = (TextLiveChatRoomRecycleAdapter) list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            out.append(adapter.getItem(i).getPureContent()).append('\n');
        }
        return out.toString();
    }

    @Test
    public void aSentChatAndAPushedChatAppear() throws Exception {
        LiveTestSupport.signIn(RuntimeEnvironment.getApplication());
        // Creates ChatService and delivers a start command directly, with flags 0 and start id 1.
        Robolectric.buildService(ChatService.class).create().startCommand(0, 1);
        // signed in to the IM before the room opens: a room that opens while the sign-in is answered never enters
        LiveTestSupport.await("the IM login", () -> ChatProxy.getInstance().isAuthed());
        final FullLiveActivity activity = LiveTestSupport.open(FullLiveActivity.class,
                FullLiveActivity.buildParcelIntent(RuntimeEnvironment.getApplication(), FullLiveActivityTest.room101()));
        // Page 1 is the text page, as the switch test in FullLiveActivityTest also checks.
        activity.viewPager.setCurrentItem(1);
        LiveTestSupport.await("the text page", () -> FullLiveActivityTest.current(activity) instanceof TextLiveMainFragment);
        final TextLiveMainFragment main = (TextLiveMainFragment) FullLiveActivityTest.current(activity);
        main.getView().findViewById(R.id.iv_chat_room).performClick();
        // The condition needs the child fragment, its view, and the room's opening message "大家早上好"
        // among the shown texts, so the room has loaded before anything is sent.
        LiveTestSupport.await("the chat room", () -> child(main, TextLiveChatRoomFragment.class) != null
                && child(main, TextLiveChatRoomFragment.class).getView() != null
                && shown(child(main, TextLiveChatRoomFragment.class).getView()).contains("大家早上好"));
        final View chatView = child(main, TextLiveChatRoomFragment.class).getView();

        ((EditText) chatView.findViewById(R.id.et_comment_panel_content)).setText("请问老师黄金怎么看");
        chatView.findViewById(R.id.tv_comment_panel_send).performClick();
        // Polls the adapter contents, so the message counts only once it is in the list itself.
        LiveTestSupport.await("the sent chat", () -> chats(chatView).contains("请问老师黄金怎么看"));

        // Publishes to room 101, the roomId from room101(), so the open chat room is the one that
        // receives it.
        LiveRoutes.publishTeacherChat(101, "欢迎新朋友");
        LiveTestSupport.await("the pushed chat", () -> chats(chatView).contains("欢迎新朋友"));
    }
}

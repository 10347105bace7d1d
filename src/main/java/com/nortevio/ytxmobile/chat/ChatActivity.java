/*
 * Opens the customer-service chat by loading the newest PAGE_SIZE messages from the ChatDao
 * singleton, plus CsrCache's default message, into a ChatAdapter. It then registers a DataObserver
 * whose callbacks each post their adapter change to the main looper, so list changes run on the UI
 * thread. Typed text leaves through ChatSender.sendText, and the adapter's resend listener hands a
 * message back to ChatSender.sendMessage. The rep's name and status come from CsrCache on create
 * and again after every updated message.
 */
package com.nortevio.ytxmobile.chat;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.im.ChatDao;
import com.nortevio.im.CsrCache;
import com.nortevio.im.model.Csr;
import com.nortevio.im.model.Message;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;
import com.nortevio.ytxmobile.chat.adapter.ChatAdapter;
import com.nortevio.ytxmobile.chat.helper.ChatSender;
import com.nortevio.ytxmobile.support.widgets.KeyboardDetectorRelativeLayout;

import java.util.List;

/**
 * 客服聊天: the messages kept by ChatDao, sent through ChatSender to the customer service rep of
 * CsrCache; the list follows ChatDao's changes.
 */
public class ChatActivity extends BaseActivity {

    /**
     * How many of the newest stored messages are read when the screen opens.
     */
    private static final int PAGE_SIZE = 20;

    KeyboardDetectorRelativeLayout contentContainer;
    TextView csrNameText;
    TextView csrStatusText;
    Button sendButton;
    EditText messageText;
    RecyclerView chatRecyclerView;
    /**
     * Hidden by onChatListLayoutFinished.
     */
    View maskView;
    TextView callBackView;
    LinearLayout bottomContainer;

    private ChatAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ChatSender chatSender;
    /**
     * Every DataObserver callback posts through this handler, so adapter and header changes run on
     * the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ChatDao.DataObserver dataObserver = new ChatDao.DataObserver() {
        @Override
        public void onDelete(Message message) {
        }

        @Override
        public void onSave(final Message message) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.addMessage(message);
                }
            });
        }

        @Override
        public void onUpdate(final Message message) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // showCsr re-reads CsrCache after each update, so the header follows whatever
                    // the cache holds at that moment.
                    adapter.updateMessage(message);
                    showCsr();
                }
            });
        }

        @Override
        public void onBatchSave(final List<Message> messages) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.addMessages(messages);
                    // After a batch the list is moved to its last row.
                    scrollChatToBottom();
                }
            });
        }

        @Override
        public void onClear() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.clearMessages();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_chat);
        ChatDao chatDao = ChatDao.getInstance();
        // Given the application context, so the singleton keeps no reference to this activity.
        chatDao.init(getApplicationContext());
        chatSender = ChatSender.create(this);

        // newest first; the welcome message of the service comes before every other message
        List<Message> messages = chatDao.getLatestList(PAGE_SIZE);
        // The list returned by getLatestList is added to directly, so it has to be mutable.
        messages.add(CsrCache.getDefaultMessage(getApplicationContext()));
        adapter = new ChatAdapter(this, messages);
        adapter.setOnMessageAddedListener(new ChatAdapter.OnMessageAddedListener() {
            @Override
            public void onMessageAdded() {
                scrollChatToBottom();
            }
        });
        adapter.setOnResendListener(new ChatAdapter.OnResendListener() {
            @Override
            public void onResend(Message message) {
                chatSender.sendMessage(message, true);
            }
        });
        layoutManager = new LinearLayoutManager(this);
        chatRecyclerView.setLayoutManager(layoutManager);
        chatRecyclerView.setAdapter(adapter);
        chatRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ChatLayoutListener(this));
        contentContainer.setOnSoftKeyboardListener(new ChatSoftKeyboardListener(this));
        // Send starts disabled; onMessageTextChanged enables it once the trimmed text is
        // non-empty.
        sendButton.setEnabled(false);
        showCsr();
        // Registered only after the adapter exists, because every callback dereferences the
        // adapter.
        chatDao.registerObserver(dataObserver);
    }

    @Override
    protected void onDestroy() {
        // The observer is an inner class holding this activity, so it leaves the singleton's
        // registry here.
        ChatDao.getInstance().unregisterObserver(dataObserver);
        super.onDestroy();
    }

    private void showCsr() {
        // With no cached rep, the header and the adapter keep whatever they showed before.
        Csr csr = CsrCache.getCsr(getApplicationContext());
        if (csr != null) {
            adapter.setCsr(csr);
            csrNameText.setText(csr.getName());
            csrStatusText.setText(csr.getStatus() == null ? "" : csr.getStatus().toString());
        }
    }

    void scrollChatToBottom() {
        // Guards the empty list, where the target would be -1; with 21 items the list scrolls to
        // position 20.
        if (adapter.getItemCount() > 0) {
            chatRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    void onChatListLayoutFinished() {
        maskView.setVisibility(View.GONE);
    }

    void onSendClick(View view) {
        // Whitespace-only input is trimmed to empty and sends nothing.
        String content = messageText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The field is cleared only when sendText returns true, so a refused send keeps the typed
        // text.
        if (chatSender.sendText(content, false)) {
            messageText.setText("");
        }
    }

    void onMessageTextChanged(CharSequence text, int start, int before, int count) {
        // "  " trims to length 0 and keeps Send disabled.
        sendButton.setEnabled(text.toString().trim().length() > 0);
    }

    boolean onChatListClick(View view, MotionEvent event) {
        hideSoftKeyboard();
        // Returning false leaves the touch unconsumed, so the list still scrolls.
        return false;
    }

    void onCallBackClick(View view) {
        chatSender.requestCallbackIfReady(true);
    }

    void onBackClick(View view) {
        hideSoftKeyboard();
        finish();
    }

    boolean onChatToolBarClick(View view, MotionEvent event) {
        hideSoftKeyboard();
        // The touch is not consumed, so the toolbar still receives it.
        return false;
    }

    private void hideSoftKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(messageText.getWindowToken(), 0);
    }
}

/*
 * Chat screen. It prepares the EaseMob helper and the current user's store, then lists the stored
 * messages behind a welcome message that is built anew on each redraw. Sending a non-blank text
 * stores it with status INPROGRESS when logged in or FAIL when not, clears the input and redraws
 * the whole list.
 */
package com.dx168.easechat.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dx168.easechat.R;
import com.dx168.easechat.helper.HXSDKHelper;
import com.dx168.easechat.helper.RealmDBUtil;
import com.dx168.easechat.message.ChatMessage;
import com.nortevio.tools.UserHelper;

import java.util.List;

/**
 * 环信客服聊天: the messages of the user's local store after the welcome message; a text sent
 * is kept there with the status the EaseMob SDK gives it.
 */
public class HXChatActivity extends FragmentActivity {

    private RecyclerView messageList;
    private EditText messageText;
    private EaseChatAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hx_chat);
        HXSDKHelper.getInstance().onInit(this);
        // Must run before showMessages: it selects whose store getMessages reads.
        RealmDBUtil.init(this, UserHelper.getInstance(this).getUser().getUsername());
        messageList = (RecyclerView) findViewById(R.id.rv_chat_list);
        messageText = (EditText) findViewById(R.id.et_sendmessage);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EaseChatAdapter(this);
        messageList.setAdapter(adapter);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim makes a text of only spaces count as empty, so it is not sent.
                sendText(messageText.getText().toString().trim());
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showMessages();
    }

    private void sendText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ChatMessage message = new ChatMessage();
        // Millisecond id: two sends within the same millisecond share an id, and saveMessage then
        // replaces the first.
        message.setMessageId(String.valueOf(System.currentTimeMillis()));
        message.setType("TXT");
        message.setDirection("IN");
        message.setText(text);
        message.setExtraJson("{}");
        message.setTimestamp(System.currentTimeMillis());
        // Status comes from the login state at the moment of sending; HXSDKHelper sets logined
        // only to false, so it is FAIL.
        message.setStatus(HXSDKHelper.getInstance().isLogined() ? "INPROGRESS" : "FAIL");
        // Stored in the current user's list before the redraw reads it back.
        RealmDBUtil.saveMessage(message);
        messageText.setText("");
        showMessages();
    }

    private void showMessages() {
        List<ChatMessage> messages = RealmDBUtil.getMessages();
        ChatMessage welcome = new ChatMessage();
        welcome.setMessageId("0");
        welcome.setType("TXT");
        welcome.setDirection("OUT");
        welcome.setExtraJson("{}");
        welcome.setText(getString(R.string.default_chat_message));
        welcome.setStatus("SUCCESS");
        // Index 0 puts the welcome first; it is added to the copy, never saved.
        messages.add(0, welcome);
        adapter.setMessages(messages);
        // The list always holds at least the welcome, so the index is never negative.
        messageList.scrollToPosition(messages.size() - 1);
    }
}

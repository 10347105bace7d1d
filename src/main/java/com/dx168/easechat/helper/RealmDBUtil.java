/*
 * Keeps chat messages in memory, one list per user name. init chooses the current user that
 * getMessages and saveMessage then work on. A null user name maps to the empty key. getMessages
 * hands back a copy, and saveMessage replaces a message with the same non-null id or appends it.
 */
package com.dx168.easechat.helper;

import android.content.Context;

import com.dx168.easechat.message.ChatMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 环信聊天记录的本地库, one per user (the Realm stand-in keeps its objects in memory).
 */
public class RealmDBUtil {

    private static final Map<String, List<ChatMessage>> stores = new HashMap<>();
    private static String currentUser = "";

    public static synchronized void init(Context context, String username) {
        currentUser = username == null ? "" : username;
        // An existing user's list is kept, so calling init again for the same user keeps their
        // messages.
        if (!stores.containsKey(currentUser)) {
            stores.put(currentUser, new ArrayList<ChatMessage>());
        }
    }

    public static synchronized List<ChatMessage> getMessages() {
        List<ChatMessage> messages = stores.get(currentUser);
        // A copy, so HXChatActivity can insert its welcome message without it reaching the store.
        return messages == null ? new ArrayList<ChatMessage>() : new ArrayList<>(messages);
    }

    public static synchronized void saveMessage(ChatMessage message) {
        if (!stores.containsKey(currentUser)) {
            stores.put(currentUser, new ArrayList<ChatMessage>());
        }
        List<ChatMessage> messages = stores.get(currentUser);
        for (int i = 0; i < messages.size(); i++) {
            // Stored messages with a null id never match, so they pile up instead of being
            // replaced.
            if (messages.get(i).getMessageId() != null && messages.get(i).getMessageId().equals(message.getMessageId())) {
                messages.set(i, message);
                return;
            }
        }
        messages.add(message);
    }
}

package com.nortevio.ytxmobile.live.event;

import com.nortevio.data.Chat;

/**
 * Pairs a chat with a timestamp; neither is checked or converted.
 */
public class ChatEvent {

    public long timestamp;
    public Chat chat;

    public ChatEvent(long timestamp, Chat chat) {
        this.timestamp = timestamp;
        this.chat = chat;
    }
}

/*
 * Pairs a numeric chat id with a Chat object; the constructor assigns both public fields as given.
 */
package com.nortevio.ytxmobile.live.event;

import com.nortevio.data.Chat;

public class ForwardEvent {
    public long chatId;
    public Chat chat;

    public ForwardEvent(long chatId, Chat chat){
        this.chatId = chatId;
        this.chat = chat;
    }
}

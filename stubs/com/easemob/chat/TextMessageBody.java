/*
 * Stand-in for EaseMob's TextMessageBody (com.easemob.chat, not served by any registry): a text message's text.
 */
package com.easemob.chat;

public class TextMessageBody extends MessageBody {

    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

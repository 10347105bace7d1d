/*
 * Holds a batch of messages; fromJson expects a top-level JSON array and parses it with
 * Message.gson, so each item follows the @Expose and numeric-code rules.
 */
package com.nortevio.im.model;

import com.nortevio.ytxcommon.model.Jsonable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MessageList implements Jsonable {
    private List<Message> messages;

    public MessageList() {
        this.messages = new ArrayList<>();
    }

    public static MessageList fromJson(String json) {
        MessageList messageList = new MessageList();
        List<Message> list = Message.gson.fromJson(json, new TypeToken<List<Message>>() {
        }.getType());
        // Empty input makes Gson return null, which then replaces the empty list set by the
        // constructor.
        messageList.setMessages(list);
        return messageList;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    @Override public String toJson() {
        // Writes the bare list with plain Gson rather than Message.gson, so the output is not
        // limited to @Expose fields.
        return new Gson().toJson(messages);
    }
}

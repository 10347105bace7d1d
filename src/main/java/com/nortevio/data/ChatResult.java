/*
 * Holds a page of chats and a status code; getChats gives a new empty list when the list is
 * missing.
 */
package com.nortevio.data;

import java.util.ArrayList;

/**
 * A page of chat-room messages.
 */
public class ChatResult {
    public int code;
    public ArrayList<Chat> chats;

    public ArrayList<Chat> getChats() {
        return chats == null ? new ArrayList<Chat>() : chats;
    }
}

/*
 * Holds one chat-room message with its sender, sender badge and text. A message that quotes
 * another embeds that message whole through quoteChat.
 */
package com.nortevio.data;

/**
 * A chat-room message; quoteChat is the message it replies to.
 */
public class Chat {
    public long id;
    public String username;
    public String nickname;
    public String userImage;
    public String content;
    public String pureContent;
    /**
     * A raw long as parsed; nothing here converts it.
     */
    public long createTime;
    public boolean fromTeacher;
    public Tag tag;
    /**
     * Same type nested, so a quoted message can hold a quote of its own, and the chain ends at a
     * null quoteChat.
     */
    public Chat quoteChat;

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getPureContent() {
        return pureContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isFromTeacher() {
        return fromTeacher;
    }

    public Tag getTag() {
        return tag;
    }

    public Chat getQuoteChat() {
        return quoteChat;
    }

    /**
     * A badge beside the sender's name: icon, text and colour ("#rrggbb").
     */
    public static class Tag {
        public String icon;
        public String text;
        public String color;
    }
}

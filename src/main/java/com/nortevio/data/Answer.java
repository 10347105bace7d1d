/*
 * Holds a teacher's reply as plain public fields with read-only getters, and is Serializable so it
 * can travel inside a Serializable MyNote.
 */
package com.nortevio.data;

import java.io.Serializable;

/**
 * A teacher's answer to a note (question) of the user.
 */
public class Answer implements Serializable {
    public String username;
    public String nickname;
    public String userImage;
    public String idea;
    public String content;
    /**
     * A raw long as parsed; nothing here converts it to a date.
     */
    public long updateTime;
    public boolean canAsk;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getIdea() {
        return idea;
    }

    public String getContent() {
        return content;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}

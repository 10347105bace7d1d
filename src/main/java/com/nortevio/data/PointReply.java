package com.nortevio.data;

import java.io.Serializable;

/**
 * A reply to (or the question of) a live-room point.
 */
public class PointReply implements Serializable {
    public long id;
    public String username;
    public String nickname;
    public String content;
    public long updateTime;

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}

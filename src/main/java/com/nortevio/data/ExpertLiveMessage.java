package com.nortevio.data;

import java.io.Serializable;

/**
 * What the live-room messages of an expert (teacher) have in common: who wrote it, when, and its
 * text and pictures. Base of BidMessage (TeacherZoneAndLive points, Strategy) and TopMessage.
 */
public class ExpertLiveMessage implements Serializable {
    public long id;
    public String username;
    public String nickname;
    public String userImage;
    public String motto;
    public String title;
    public String content;
    public String pureContent;
    public long updateTime;
    public boolean canAsk;
    public String[] contentImages;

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

    public String getMotto() {
        return motto;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPureContent() {
        return pureContent;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isCanAsk() {
        return canAsk;
    }

    public String[] getContentImages() {
        return contentImages;
    }
}

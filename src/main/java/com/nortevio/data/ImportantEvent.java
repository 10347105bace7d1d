/*
 * A home-tab news item as parsed, with nested tag names and its kind.
 */
package com.nortevio.data;

import java.util.List;

/**
 * A news item of the home tabs (article, daily market video, activity).
 */
public class ImportantEvent {
    public long id;
    public String title;
    public String category;
    public List<Tag> tags;
    public String img;
    public String bannerImg;
    public String introduction;
    public long publishTimeMs;
    public MessageType messageType;
    public String url;
    public String desc;
    public String shareImg;
    public String shareUrl;
    public long authorId;

    public static class Tag {
        public String name;
    }

    /**
     * Without SerializedName, Gson matches these constant names exactly, so any other string in
     * the JSON leaves messageType null.
     */
    public enum MessageType {
        文章,
        今日看盘,
        活动专题
    }
}

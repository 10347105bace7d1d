package com.nortevio.data;

import com.nortevio.data.e.MessageType;

/**
 * The message pinned at the top of a live room or shown at launch: an activity or an
 * open-account invitation with its picture.
 */
public class TopMessage extends ExpertLiveMessage {
    public MessageType type;
    public String imgUrl;
    public Detail detail;

    public MessageType getType() {
        return type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Detail getDetail() {
        return detail;
    }

    /**
     * The activity page the message opens.
     */
    public static class Detail implements java.io.Serializable {
        public String title;
        public String url;
        public String img;

        public String getUrl() {
            return url;
        }

        public String getImg() {
            return img;
        }
    }
}

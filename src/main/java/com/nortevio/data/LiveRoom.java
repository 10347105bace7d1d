/*
 * Holds one live room's descriptive fields, counters and stream addresses, and most of them are
 * public. Its getters return the fields unchanged, except the two stream URL getters, which trim
 * their values. The private fields zbType, activityId, isShow, shareUrl, interactUrl and
 * videoSourceType can be read only through their getters.
 */
package com.nortevio.data;

public class LiveRoom {

    private int zbType;
    public int liveType;
    public int type;
    public long roomId;
    public long currentRecordId;
    public long presentCount;
    /**
     * Defaults to the text -1 when no other value is assigned.
     */
    public String teacherAttitude = "-1";
    private String activityId;//活动id
    public String rtmpVideo16x9Url;
    public String title;
    private boolean isShow;
    private String shareUrl;
    public String teacherHeadImage;
    public long hotCount;
    public long onlineCount;
    public String teacherNickname;
    public long followCount;
    public String liveRoomImage;
    private String interactUrl;//房间互动地址
    private String videoSourceType;//直播分类类型
    public String hlsAudioUrl;//音频直播
    public long chatTotal;
    public int sort;//排序
    public int serverId;
    public long praiseCount;
    public String introduction;
    public String importantcontent;
    /**
     * 是否关注老师
     */
    public boolean isFollow;
    /**
     * 行情定位
     */
    public boolean isMarketing;
    public boolean isLiveVideoActive;

    public String getActivityId() {
        return activityId;
    }

    public long getChatTotal() {
        return chatTotal;
    }

    public long getCurrentRecordId() {
        return currentRecordId;
    }

    public long getFollowCount() {
        return followCount;
    }

    /**
     * Trims surrounding whitespace before returning it, so hlsAudioUrl must be non-null whenever
     * this is called.
     */
    public String getHlsAudioUrl() {
        return hlsAudioUrl.trim();
    }

    public long getHotCount() {
        return hotCount;
    }

    public String getImportantcontent() {
        return importantcontent;
    }

    public String getInteractUrl() {
        return interactUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLiveRoomImage() {
        return liveRoomImage;
    }

    public int getLiveType() {
        return liveType;
    }

    public long getOnlineCount() {
        return onlineCount;
    }

    public long getPraiseCount() {
        return praiseCount;
    }

    public long getPresentCount() {
        return presentCount;
    }

    public long getRoomId() {
        return roomId;
    }

    /**
     * Trims surrounding whitespace in the same way, so rtmpVideo16x9Url must be non-null before
     * this is called.
     */
    public String getRtmpVideo16x9Url() {
        return rtmpVideo16x9Url.trim();
    }

    public int getServerId() {
        return serverId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getSort() {
        return sort;
    }

    public String getTeacherHeadImage() {
        return teacherHeadImage;
    }

    public String getTeacherNickname() {
        return teacherNickname;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoSourceType() {
        return videoSourceType;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public boolean isLiveVideoActive() {
        return isLiveVideoActive;
    }

    public boolean isShow() {
        return isShow;
    }

    public int getZbType() {
        return zbType;
    }
}

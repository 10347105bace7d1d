/*
 * One row of a notice list, with all seven fields kept as strings and stored unchanged by their
 * setters.
 */
package com.midalin.core.model.http;

public class NoticeItem {
    private String sendTime;
    private String title;
    private String noticeCode;
    private String id;
    private String type;
    private String publish;
    private String expiryTime;

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads the field written by setId. The getter is named getNoticeId, so this class has no
     * getId, and callers must use this name.
     */
    public String getNoticeId() {
        return id;
    }

    public String getNoticeCode() {
        return noticeCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }
}

/*
 * Holds one notice in full as eight strings, each set and read through matching accessors. Beyond
 * the fields a NoticeItem list row keeps, it adds the content text and the isNewNotice value.
 */
package com.midalin.core.model.http;

public class NoticeDetailResponse extends BaseResponse {
    private String id;
    /**
     * Kept as a string rather than a boolean, so callers compare its text themselves. It reads as
     * null when the reply left it unset.
     */
    private String isNewNotice;
    private String title;
    private String content;
    private String type;
    private String publish;
    private String sendTime;
    /**
     * expiryTime and sendTime are unparsed text, so any comparison of dates needs parsing by the
     * caller.
     */
    private String expiryTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsNewNotice() {
        return isNewNotice;
    }

    public void setIsNewNotice(String isNewNotice) {
        this.isNewNotice = isNewNotice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }
}

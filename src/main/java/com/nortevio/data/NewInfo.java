/*
 * Represents one news item with its content, data type and update time. It hands lookups of kline
 * type, sid and room id to its NewInfoExtra. The extra field starts as a fresh instance, and
 * lastUpdateTime maps from the _lastUpdateTime key.
 */
package com.nortevio.data;

import com.google.gson.annotations.SerializedName;

public class NewInfo {
    @SerializedName("_lastUpdateTime")
    public long lastUpdateTime;

    public int dataType;
    public String content;
    public NewInfoExtra extra = new NewInfoExtra();


    public String getKlineType() {
        return getExtra() == null ? null : getExtra().getKlineType();
    }

    public String getContent() {
        return content;
    }

    public int getDataType() {
        return dataType;
    }

    public NewInfoExtra getExtra() {
        return extra;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Unlike getKlineType, this method and getRoomId call into extra without a null check, so
     * extra must be set.
     */
    public String getSid() {
        return getExtra().getSid();
    }

    public int getRoomId() {
        return getExtra().getRoomId();
    }
}

package com.midalin.core.model.http;

public class ServerTimeReply extends BaseResponse {
    private String listingId;
    private long serverTime;

    public String getListingId() {
        return listingId;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}

package com.midalin.core.model.http;

public class ServerTimeReply extends BaseResponse {
    private String listingId;
    private long serverTime;

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}

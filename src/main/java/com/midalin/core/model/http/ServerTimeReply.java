/*
 * Adds a listing id and an amount to BaseResponse; amount is a primitive long and reads 0 until
 * set.
 */
package com.midalin.core.model.http;

public class ServerTimeReply extends BaseResponse {
    private String listingId;
    private long amount;

    public String getListingId() {
        return listingId;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}

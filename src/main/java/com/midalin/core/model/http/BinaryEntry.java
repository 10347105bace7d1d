package com.midalin.core.model.http;

public class BinaryEntry {
    private String listingId;
    private String firmId;
    private int result;

    public String getListingId() {
        return listingId;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public String getFirmId() {
        return firmId;
    }

    public void setFirmId(String firmId) {
        this.firmId = firmId;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getSettledCount() {
        return result;
    }
}

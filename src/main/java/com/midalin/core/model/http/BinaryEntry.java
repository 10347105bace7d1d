/*
 * Holds a listing id, a storage id and a settled count for one entry.
 */
package com.midalin.core.model.http;

public class BinaryEntry {
    private String listingId;
    private String storageId;
    /**
     * This is a primitive int, so it reads 0 until setSettledCount is called and is never null.
     */
    private int settledCount;

    public String getListingId() {
        return listingId;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public void setSettledCount(int settledCount) {
        this.settledCount = settledCount;
    }

    public int getSettledCount() {
        return settledCount;
    }
}

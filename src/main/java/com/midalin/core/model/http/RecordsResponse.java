package com.midalin.core.model.http;

/**
 * A reply that lists records, with their total count.
 */
public class RecordsResponse extends BaseResponse {
    private String totalRecords;

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }
}

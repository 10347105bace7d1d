package com.midalin.core.model.http;

import java.util.List;

public class NoticeListResponse extends BaseResponse {
    private String totalRecords;
    private List<NoticeItem> records;

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public List<NoticeItem> getRecords() {
        return records;
    }

    public void setRecords(List<NoticeItem> records) {
        this.records = records;
    }
}

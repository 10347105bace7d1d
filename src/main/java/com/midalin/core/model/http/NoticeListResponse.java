package com.midalin.core.model.http;

import java.util.List;

public class NoticeListResponse extends BaseResponse {
    private String totalRecords;
    private List<NoticeItem> records;

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setRecords(List<NoticeItem> records) {
        this.records = records;
    }

    public List<NoticeItem> getRecords() {
        return records;
    }
}

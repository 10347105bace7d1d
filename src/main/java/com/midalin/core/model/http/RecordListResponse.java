package com.midalin.core.model.http;

import java.util.List;

/**
 * A reply that lists records of one kind.
 */
public class RecordListResponse<T> extends RecordsResponse {
    private List<T> records;

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }
}

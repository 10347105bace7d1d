/*
 * Adds a list of StorageDetail records to BaseResponse; the list is null until set and is returned
 * as stored.
 */
package com.midalin.core.model.http;

import java.util.List;

public class StorageDetailReply extends BaseResponse {
    private List<StorageDetail> detailList;

    public List<StorageDetail> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<StorageDetail> detailList) {
        this.detailList = detailList;
    }
}

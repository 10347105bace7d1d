/*
 * Adds a list of StorageBill records to BaseResponse and returns the same list that was set.
 */
package com.midalin.core.model.http;

import java.util.List;

public class StorageBillListReply extends BaseResponse {
    private List<StorageBill> billList;

    public List<StorageBill> getBillList() {
        return billList;
    }

    public void setBillList(List<StorageBill> billList) {
        this.billList = billList;
    }
}

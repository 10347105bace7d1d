/*
 * Extends BaseResponse with a list of FundOperation entries and a totalCount string.
 */
package com.midalin.core.model.http;

import java.util.List;

public class FundOperationReply extends BaseResponse {
    private List<FundOperation> operationList;
    private String totalCount;

    public List<FundOperation> getOperationList() {
        return operationList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getOperationList.
     */
    public void setOperationList(List<FundOperation> operationList) {
        this.operationList = operationList;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}

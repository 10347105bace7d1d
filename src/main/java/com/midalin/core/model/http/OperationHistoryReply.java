/*
 * Reply wrapping the OperationEntry rows of an operation history. The list is null until
 * setOperationList is called.
 */
package com.midalin.core.model.http;

import java.util.List;

public class OperationHistoryReply extends BaseResponse {
    private List<OperationEntry> operationList;

    public List<OperationEntry> getOperationList() {
        return operationList;
    }

    public void setOperationList(List<OperationEntry> operationList) {
        this.operationList = operationList;
    }
}

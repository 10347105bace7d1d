/*
 * One entry in an operation log: storage id, operation type and time, operator, result and memo.
 * Each is a string stored as given by its setter, with no validation or parsing; OperationLogReply
 * lists these entries.
 */
package com.midalin.core.model.http;

public class OperationLog {
    private String storageId;
    private String operationType;
    private String operationTime;
    private String operator;
    private String operationResult;
    private String memo;

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOperationResult(String operationResult) {
        this.operationResult = operationResult;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}

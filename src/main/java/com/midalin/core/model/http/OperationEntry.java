/*
 * One entry of an operation history, with every value stored as a string and returned unchanged.
 */
package com.midalin.core.model.http;

public class OperationEntry {
    private String flowNo;
    private String operator;
    private String receiptId;
    private String storageId;
    private String operationType;
    private String operationTime;

    public String getFlowNo() {
        return flowNo;
    }

    /**
     * Reads operationType, which setOperationType writes. getOperateTime likewise reads
     * operationTime, so the getter and setter names differ for both fields.
     */
    public String getOperateType() {
        return operationType;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperateTime() {
        return operationTime;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }
}

/*
 * Carries one fund operation as eight string fields, each filled by its own setter with no parsing
 * or checks, so values such as amount and operationTime stay in whatever text form the caller
 * supplies.
 */
package com.midalin.core.model.http;

public class FundOperation {
    private String sid;
    private String firmId;
    private String amount;
    private String type;
    private String operationResult;
    private String operationType;
    private String operationTime;
    private String operator;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setFirmId(String firmId) {
        this.firmId = firmId;
    }

    /**
     * amount is held as text, so a null or non-numeric value is stored unchanged.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOperationResult(String operationResult) {
        this.operationResult = operationResult;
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
}

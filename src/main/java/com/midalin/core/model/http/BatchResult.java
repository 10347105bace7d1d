/*
 * Holds one batch result as strings (result, batchId, amount, createTime, endTime and
 * errorMessage), each assigned through a setter with no parsing or checks.
 */
package com.midalin.core.model.http;

public class BatchResult {
    private String result;
    private String createTime;
    private String endTime;
    private String batchId;
    /**
     * Amount is kept as text, so whatever number format the sender uses is stored unchanged.
     */
    private String amount;
    private String errorMessage;

    public void setResult(String result) {
        this.result = result;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}

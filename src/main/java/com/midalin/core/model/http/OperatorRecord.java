/*
 * Holds one operator row as six strings, each with a matching getter and setter that store and
 * return the value unchanged. fn and cm are kept as they arrive, with no interpretation here.
 */
package com.midalin.core.model.http;

public class OperatorRecord {
    private String fn;
    private String branchName;
    private String operatorName;
    private String cm;
    private String orderType;
    /**
     * accountStatus and orderType are raw strings; this class makes no mapping of them to other
     * values.
     */
    private String accountStatus;

    public void setFn(String fn) {
        this.fn = fn;
    }

    public String getFn() {
        return fn;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getCm() {
        return cm;
    }

    public void setCm(String cm) {
        this.cm = cm;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getAccountStatus() {
        return accountStatus;
    }
}

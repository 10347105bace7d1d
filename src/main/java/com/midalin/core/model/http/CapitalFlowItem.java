/*
 * Holds one capital flow entry as strings, filled through setters. Several getters read fields
 * other than the ones their names match, so to change what a getter returns, call the setter named
 * after the field it reads.
 */
package com.midalin.core.model.http;

public class CapitalFlowItem {
    private String serialNo;
    private String direction;
    private String amount;
    private String status;
    private String time;
    private String remark;
    private String mid;
    private String td;
    private String bankName;
    private String type;
    private String ts;
    private String rem;

    public String getSerialNo() {
        return serialNo;
    }

    /**
     * Returns bankName, which is set through setBankName.
     */
    public String getBank() {
        return bankName;
    }

    /**
     * Returns td, not the direction field, so setTd is what changes this value.
     */
    public String getDirection() {
        return td;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns ts, which is set through setTs.
     */
    public String getTime() {
        return ts;
    }

    /**
     * Returns rem, which is set through setRem.
     */
    public String getRemark() {
        return rem;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setTd(String td) {
        this.td = td;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setRem(String rem) {
        this.rem = rem;
    }
}

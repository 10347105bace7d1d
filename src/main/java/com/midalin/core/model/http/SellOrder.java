/*
 * Adds seller number and name, flag and apply time to a SellItem, all kept as strings.
 */
package com.midalin.core.model.http;

/** A sold lot as the payment list shows it: the sale and its seller and invoice state. */
public class SellOrder extends SellItem {
    private String sellerNo;
    private String sellerName;
    private String flag;
    private String applyTime;

    /**
     * Another name for flag: getStatus and getFlag return the same value, so setFlag changes both.
     */
    public String getStatus() {
        return flag;
    }

    public void setSellerNo(String sellerNo) {
        this.sellerNo = sellerNo;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getSellerNo() {
        return sellerNo;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getFlag() {
        return flag;
    }

    public String getApplyTime() {
        return applyTime;
    }
}

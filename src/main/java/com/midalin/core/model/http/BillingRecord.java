/*
 * Holds one billing entry as strings. Several getters read fields under other names, so callers
 * see a receipt-style view of the sender's fields.
 */
package com.midalin.core.model.http;

public class BillingRecord {
    private String weightUnit;
    private String applyId;
    private String settleNo;
    private String commodityTypeId;
    private String commodityName;
    private String brandId;
    private String brandName;
    private String weight;
    private String accessCode;
    private String contractType;
    private String memo;

    /**
     * Returns applyId, so setApplyId is what changes the value reported as the warehouse receipt
     * number.
     */
    public String getWarehouseReceiptNo() {
        return applyId;
    }

    /**
     * Returns settleNo, which is set through setSettleNo.
     */
    public String getIngotNo() {
        return settleNo;
    }

    /**
     * Returns commodityName, not commodityTypeId.
     */
    public String getVariety() {
        return commodityName;
    }

    /**
     * Returns brandName rather than brandId.
     */
    public String getBrand() {
        return brandName;
    }

    /**
     * Returns the weight string unchanged; use getWeightUnit() to learn its unit.
     */
    public String getActualWeight() {
        return weight;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    /**
     * Returns accessCode, which is set through setAccessCode.
     */
    public String getGoodsAllocation() {
        return accessCode;
    }

    /**
     * Returns contractType, which is set through setContractType.
     */
    public String getGoodsType() {
        return contractType;
    }

    /**
     * Returns memo, which is set through setMemo.
     */
    public String getReceiptNotes() {
        return memo;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setSettleNo(String settleNo) {
        this.settleNo = settleNo;
    }

    public void setCommodityTypeId(String commodityTypeId) {
        this.commodityTypeId = commodityTypeId;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}

package com.midalin.core.model.http;

public class SettlementListItem {
    private String settlementListId;
    private String status;
    private String goodsName;
    private String actualWeight;
    private String weightUnit;
    private String actualPayment;
    private String applySettledTime;
    private String settledDirect;
    private String delistingPartyId;
    private String delistingPartyName;
    private String listingNo;
    private String listingName;
    private String settlementId;
    private String storageId;
    private String commodityName;
    private String weight;
    private String pieces;
    private String arrivalTime;
    private String productTypeId;
    private String productTypeName;
    private String warehouseId;
    private String warehouseName;
    private String spotFlag;

    public String getSettlementListId() {
        return settlementListId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getActualWeight() {
        return actualWeight;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getActualPayment() {
        return actualPayment;
    }

    public String getApplySettledTime() {
        return applySettledTime;
    }

    public String getSettledDirect() {
        return settledDirect;
    }

    public String getDelistingPartyId() {
        return delistingPartyId;
    }

    public String getDelistingPartyName() {
        return delistingPartyName;
    }

    public String getListingNo() {
        return listingNo;
    }

    public String getListingName() {
        return listingName;
    }

    public String getSettlementId() {
        return settlementId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setPieces(String pieces) {
        this.pieces = pieces;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setProductTypeId(String productTypeId) {
        this.productTypeId = productTypeId;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public void setSpotFlag(String spotFlag) {
        this.spotFlag = spotFlag;
    }
}

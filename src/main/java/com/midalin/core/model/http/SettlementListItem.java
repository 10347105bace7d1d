/*
 * Holds one settlement list row. Fields are set under one group of names and read back under
 * another, so most getters return a field with a different name. Only status and weightUnit use
 * matching getter and setter names, and storageId backs two getters.
 */
package com.midalin.core.model.http;

public class SettlementListItem {
    private String status;
    private String weightUnit;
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

    /**
     * Returns storageId, the same field that getSettlementId reads, so the two results always
     * agree.
     */
    public String getSettlementListId() {
        return storageId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGoodsName() {
        return commodityName;
    }

    /**
     * Returns weight as a plain string without its unit; getWeightUnit supplies the unit
     * separately.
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
     * Returns the pieces value stored by setPieces.
     */
    public String getActualPayment() {
        return pieces;
    }

    /**
     * Returns arrivalTime unchanged.
     */
    public String getApplySettledTime() {
        return arrivalTime;
    }

    /**
     * Returns spotFlag as stored; none of its codes are translated here.
     */
    public String getSettledDirect() {
        return spotFlag;
    }

    /**
     * This getter and the next three return productTypeId, productTypeName, warehouseId and
     * warehouseName, in that order, each unchanged.
     */
    public String getDelistingPartyId() {
        return productTypeId;
    }

    public String getDelistingPartyName() {
        return productTypeName;
    }

    public String getListingNo() {
        return warehouseId;
    }

    public String getListingName() {
        return warehouseName;
    }

    public String getSettlementId() {
        return storageId;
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

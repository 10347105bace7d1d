/*
 * Holds one storage detail record: store info, a list of receipt items, and many string fields
 * that arrive through setters. Besides plain getters, it derives two confirm values from spotFlag,
 * where "B" picks the pieces value and any other value picks weight joined with its unit.
 * getSettlementId returns storageId, so the two ids are one field. All values stay raw strings;
 * nothing here parses or checks them.
 */
package com.midalin.core.model.http;

import java.util.List;

public class StorageDetail {
    /**
     * A separate StoreInfo object; getStoreInfo returns this same object, so changes made through
     * it show up in this detail.
     */
    private StoreInfo storeInfo;
    /**
     * Holds ReceiptItem objects and stays null until setReceiptItems is called.
     */
    private List<ReceiptItem> receiptItems;
    private String storageId;
    private String status;
    private String standard;
    private String commodityName;
    /**
     * Drives both confirm getters. Only the exact string "B" counts, so "b", " B" and null all
     * take the non-B branch.
     */
    private String spotFlag;
    private String onlineFlag;
    private String manufactureDate;
    private String manufactureDateUnit;
    private String capacityUnit;
    private String lotSizeDifference;
    private String storagePeriod;
    private String agio;
    /**
     * weight and weightUnit are joined by getConfirmRiskValue whenever spotFlag is not "B", so
     * both should be set in that case.
     */
    private String weight;
    private String weightUnit;
    /**
     * Returned by getPieces and also by getConfirmRiskValue when spotFlag is "B".
     */
    private String pieces;
    private String arrivalTime;
    private String storageTime;
    private String brand;
    private String quality;
    private String warehouseId;
    private String warehouseName;
    private String warehouseFlag;
    private String warehouseClassName;
    private String warehouseClassType;
    private String warehouseManageFee;
    private String productTypeId;
    private String productTypeName;
    private String productFlag;
    private String productClassName;
    private String productClassType;
    private String depositFee;
    private String storageQuantity;
    /**
     * Stored through setTradeNo and returned unchanged by getTradeNo.
     */
    private String tradeNo;

    public void setStoreInfo(StoreInfo storeInfo) {
        this.storeInfo = storeInfo;
    }

    public void setReceiptItems(List<ReceiptItem> receiptItems) {
        this.receiptItems = receiptItems;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setSpotFlag(String spotFlag) {
        this.spotFlag = spotFlag;
    }

    public void setOnlineFlag(String onlineFlag) {
        this.onlineFlag = onlineFlag;
    }

    public void setManufactureDate(String manufactureDate) {
        this.manufactureDate = manufactureDate;
    }

    public void setManufactureDateUnit(String manufactureDateUnit) {
        this.manufactureDateUnit = manufactureDateUnit;
    }

    public void setCapacityUnit(String capacityUnit) {
        this.capacityUnit = capacityUnit;
    }

    public void setLotSizeDifference(String lotSizeDifference) {
        this.lotSizeDifference = lotSizeDifference;
    }

    public void setStoragePeriod(String storagePeriod) {
        this.storagePeriod = storagePeriod;
    }

    public void setAgio(String agio) {
        this.agio = agio;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public void setPieces(String pieces) {
        this.pieces = pieces;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setStorageTime(String storageTime) {
        this.storageTime = storageTime;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public void setWarehouseFlag(String warehouseFlag) {
        this.warehouseFlag = warehouseFlag;
    }

    public void setWarehouseClassName(String warehouseClassName) {
        this.warehouseClassName = warehouseClassName;
    }

    public void setWarehouseClassType(String warehouseClassType) {
        this.warehouseClassType = warehouseClassType;
    }

    public void setWarehouseManageFee(String warehouseManageFee) {
        this.warehouseManageFee = warehouseManageFee;
    }

    public void setProductTypeId(String productTypeId) {
        this.productTypeId = productTypeId;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public void setProductFlag(String productFlag) {
        this.productFlag = productFlag;
    }

    public void setProductClassName(String productClassName) {
        this.productClassName = productClassName;
    }

    public void setProductClassType(String productClassType) {
        this.productClassType = productClassType;
    }

    public void setDepositFee(String depositFee) {
        this.depositFee = depositFee;
    }

    public void setStorageQuantity(String storageQuantity) {
        this.storageQuantity = storageQuantity;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    // Read by the settlement detail screen (V3SettlementListDetailActivity). In a settlement detail
    // reply S_ID is the settlement number, R_P the payment and BS_F the side (B buyer, S seller).

    public String getSettlementId() {
        // Returns storageId, the value set by setStorageId, so setting either id changes both.
        return storageId;
    }

    /** What the confirm risks: "1" the buyer's payment, "2" the seller's warehouse receipts. */
    public String getConfirmRiskType() {
        // Calling equals on the literal keeps this null-safe: spotFlag "B" gives "1", while "S",
        // an empty string or null all give "2".
        return "B".equals(spotFlag) ? "1" : "2";
    }

    /** The amount at stake: the buyer pays the payment, the seller delivers the weight. */
    public String getConfirmRiskValue() {
        // With spotFlag "B" and pieces "1500" the result is "1500". Otherwise weight "20" and
        // weightUnit "kg" give "20kg", with no space between them. String concatenation writes a
        // null weight or unit as the text "null".
        return "B".equals(spotFlag) ? pieces : weight + weightUnit;
    }

    public String getStatus() {
        return status;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getSpotFlag() {
        return spotFlag;
    }

    public String getOnlineFlag() {
        return onlineFlag;
    }

    public String getWeight() {
        return weight;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public String getPieces() {
        return pieces;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getStoragePeriod() {
        return storagePeriod;
    }

    public String getBrand() {
        return brand;
    }

    public String getQuality() {
        return quality;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public StoreInfo getStoreInfo() {
        return storeInfo;
    }

    public List<ReceiptItem> getReceiptItems() {
        return receiptItems;
    }
}

/*
 * One receipt held as strings plus a StoreInfo. Most values come in through setters named after
 * the fields and go out through getters under other names, so the pairings below decide what each
 * getter shows.
 */
package com.midalin.core.model.http;

public class ReceiptItem {
    private String brand;
    private String weightUnit;
    private String warehouse;
    /**
     * Starts as a fresh StoreInfo, so getStoreInfo returns a non-null object unless
     * setStoreInfo(null) is called.
     */
    private StoreInfo storeInfo = new StoreInfo();
    private String id;
    private String number;
    private String weight;
    private String accessCode;
    private String contractType;
    private String physicalBill;
    private String physicalAddress;
    private String fileArchived;
    private String memo;
    private String contractDate;
    private String applyDate;
    private String receiptStatus;
    private String manufactureDate;
    private String manufactureDateUnit;
    private String quality;
    private String cancelTime;

    /**
     * getReceiptId and getWarehouseReceiptId both read id, which setId writes, so the two always
     * agree.
     */
    public String getReceiptId() {
        return id;
    }

    /**
     * Reads contractType, which setContractType writes.
     */
    public String getVariety() {
        return contractType;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Reads weight from setWeight. The unit is the separate weightUnit field and is not added to
     * the value here.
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

    public String getWarehouse() {
        return warehouse;
    }

    /**
     * Reads receiptStatus, which setReceiptStatus writes.
     */
    public String getStatus() {
        return receiptStatus;
    }

    public StoreInfo getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(StoreInfo storeInfo) {
        this.storeInfo = storeInfo;
    }

    public String getWarehouseReceiptId() {
        return id;
    }

    /**
     * Reads number, which setNumber writes.
     */
    public String getSettledVoucherNum() {
        return number;
    }

    /**
     * getPlace reads physicalBill, getPackaging reads physicalAddress and getManufacturer reads
     * fileArchived. So a caller filling in the place must call setPhysicalBill, and renaming any
     * of these fields must keep the pairing.
     */
    public String getPlace() {
        return physicalBill;
    }

    public String getPackaging() {
        return physicalAddress;
    }

    public String getManufacturer() {
        return fileArchived;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumber(String number) {
        this.number = number;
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

    public void setPhysicalBill(String physicalBill) {
        this.physicalBill = physicalBill;
    }

    public void setPhysicalAddress(String physicalAddress) {
        this.physicalAddress = physicalAddress;
    }

    public void setFileArchived(String fileArchived) {
        this.fileArchived = fileArchived;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setContractDate(String contractDate) {
        this.contractDate = contractDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setReceiptStatus(String receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    public void setManufactureDate(String manufactureDate) {
        this.manufactureDate = manufactureDate;
    }

    public void setManufactureDateUnit(String manufactureDateUnit) {
        this.manufactureDateUnit = manufactureDateUnit;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }
}

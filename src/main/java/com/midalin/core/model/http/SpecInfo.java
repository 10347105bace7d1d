/*
 * Holds one spec and warehouse record. Values are set through store-named and brand-named setters
 * and read through warehouse-named getters. storageId backs both getWarehouseId and getSpecId, so
 * the two ids are always one value.
 */
package com.midalin.core.model.http;

public class SpecInfo {
    private String brandId;
    private String storageId;
    private String brandName;
    private String storeName;
    private String storeAddress;
    private String storeContactName;
    private String storeContactPhone;
    private String agio;
    private String type;
    private String storeType;

    /**
     * Returns storageId, the same value getSpecId returns.
     */
    public String getWarehouseId() {
        return storageId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    /**
     * This getter and the four after it return storeType, storeName, brandName, type and agio, in
     * that order, each unchanged.
     */
    public String getWarehouseType() {
        return storeType;
    }

    public String getWarehouseName() {
        return storeName;
    }

    public String getBrand() {
        return brandName;
    }

    public String getSettledVoucher() {
        return type;
    }

    public String getPremiumsDiscounts() {
        return agio;
    }

    /**
     * Returns storageId, so setting the storage id also sets the spec id.
     */
    public String getSpecId() {
        return storageId;
    }

    /**
     * The only setter for storageId; it changes what getWarehouseId and getSpecId both report.
     */
    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setStoreContactName(String storeContactName) {
        this.storeContactName = storeContactName;
    }

    public void setStoreContactPhone(String storeContactPhone) {
        this.storeContactPhone = storeContactPhone;
    }

    public void setAgio(String agio) {
        this.agio = agio;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }
}

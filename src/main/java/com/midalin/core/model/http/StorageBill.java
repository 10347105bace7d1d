/*
 * Holds one bill record. Values go in through setters named after storage and picker fields and
 * come out through getters with lading and picking names. billId backs both getLadingBillNo and
 * getLadingBillId, so the number and the id are always one value.
 */
package com.midalin.core.model.http;

public class StorageBill {
    private String weightUnit;
    private String status;
    private String billId;
    private String weight;
    private String applyTime;
    private String endTime;
    private String auditTime;
    private String pickerName;
    private String pickerPhone;
    private String pickerCard;
    private String storageName;
    private String storageAddress;
    private String storageContactName;
    private String storagePhone;

    /**
     * Returns billId, the same value getLadingBillId returns.
     */
    public String getLadingBillNo() {
        return billId;
    }

    public String getLadingBillId() {
        return billId;
    }

    /**
     * Returns storageName, which setStorageName sets.
     */
    public String getWarehouseName() {
        return storageName;
    }

    /**
     * Returns weight as text without a unit; getWeightUnit supplies the unit.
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
     * This getter and the next two return applyTime, endTime and auditTime as the apply, estimated
     * and actual picking dates, in that order, each unchanged.
     */
    public String getApplyPickingDate() {
        return applyTime;
    }

    public String getEstimatePickingDate() {
        return endTime;
    }

    public String getActualPickingDate() {
        return auditTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The only setter for billId; it changes both lading getters at once.
     */
    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public void setPickerName(String pickerName) {
        this.pickerName = pickerName;
    }

    public void setPickerPhone(String pickerPhone) {
        this.pickerPhone = pickerPhone;
    }

    public void setPickerCard(String pickerCard) {
        this.pickerCard = pickerCard;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public void setStorageAddress(String storageAddress) {
        this.storageAddress = storageAddress;
    }

    public void setStorageContactName(String storageContactName) {
        this.storageContactName = storageContactName;
    }

    public void setStoragePhone(String storagePhone) {
        this.storagePhone = storagePhone;
    }
}

/*
 * Holds one delivery entry as strings, with a plain setter and getter for each field, plus
 * getStatus, which reads flag.
 */
package com.midalin.core.model.http;

public class DeliveryRecord2 {
    private String wfId;
    private String sName;
    private String seNo;
    /**
     * weight and unit are separate strings; nothing here converts the weight by its unit.
     */
    private String weight;
    private String unit;
    /**
     * beginTime and endTime are kept as text and never compared, so an end before the beginning is
     * stored as given.
     */
    private String beginTime;
    private String endTime;
    private String type;
    /**
     * money is kept as text with no parsing.
     */
    private String money;
    private String flag;
    private String applyTime;

    /**
     * Reads the same flag field as getFlag(). After setFlag("1") both return "1", so status and
     * flag always agree.
     */
    public String getStatus() {
        return flag;
    }

    public void setWfId(String wfId) {
        this.wfId = wfId;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public void setSeNo(String seNo) {
        this.seNo = seNo;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getWfId() {
        return wfId;
    }

    public String getSName() {
        return sName;
    }

    public String getSeNo() {
        return seNo;
    }

    public String getWeight() {
        return weight;
    }

    public String getUnit() {
        return unit;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public String getFlag() {
        return flag;
    }

    public String getApplyTime() {
        return applyTime;
    }
}

/*
 * Holds one margin line as strings. Each value is stored and read without parsing, and some fields
 * are read back through getters whose names differ from the fields they return.
 */
package com.midalin.core.model.http;

public class MarginRecord {
    private String clientType;
    private String subsidiaryName;
    private String subsidiaryNo;
    private String rw;
    private String clientStatusType;
    private String productType;
    private String marginType;
    private String marginMoney;
    private String holdingType;
    private String operationQuantity;
    private String currentQuantity;
    private String delayLevel;
    private String delayFee;

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setSubsidiaryName(String subsidiaryName) {
        this.subsidiaryName = subsidiaryName;
    }

    public void setSubsidiaryNo(String subsidiaryNo) {
        this.subsidiaryNo = subsidiaryNo;
    }

    public void setRw(String rw) {
        this.rw = rw;
    }

    public void setClientStatusType(String clientStatusType) {
        this.clientStatusType = clientStatusType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setMarginType(String marginType) {
        this.marginType = marginType;
    }

    /**
     * marginMoney is kept as received text. MarginResponse carries the total alongside the
     * records, and no sum of these per-line values is made in this class.
     */
    public String getMarginMoney() {
        return marginMoney;
    }

    public void setMarginMoney(String marginMoney) {
        this.marginMoney = marginMoney;
    }

    /**
     * Reads subsidiaryNo. getCommodityCode reads clientType and getContractCode reads
     * subsidiaryName. So the values passed to setSubsidiaryNo, setClientType and setSubsidiaryName
     * are exactly what these three getters return, and changing a field name must keep this
     * pairing.
     */
    public String getContractNo() {
        return subsidiaryNo;
    }

    public String getCommodityCode() {
        return clientType;
    }

    public String getContractCode() {
        return subsidiaryName;
    }

    public String getHoldingType() {
        return holdingType;
    }

    public String getOperationQuantity() {
        return operationQuantity;
    }

    public String getCurrentQuantity() {
        return currentQuantity;
    }

    public String getDelayLevel() {
        return delayLevel;
    }

    public String getDelayFee() {
        return delayFee;
    }
}

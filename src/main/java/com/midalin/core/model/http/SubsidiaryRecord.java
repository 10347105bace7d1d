/*
 * Holds one charge item with a name, a money type, an amount and a delay level, all kept as
 * strings.
 */
package com.midalin.core.model.http;

public class SubsidiaryRecord {
    private String subsidiaryName;
    private String moneyType;
    private String moneyAmount;
    private String delayLevel;

    public void setSubsidiaryName(String subsidiaryName) {
        this.subsidiaryName = subsidiaryName;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public String getMoneyAmount() {
        return moneyAmount;
    }

    public void setMoneyAmount(String moneyAmount) {
        this.moneyAmount = moneyAmount;
    }

    /**
     * Returns subsidiaryName, which setSubsidiaryName stores.
     */
    public String getItemName() {
        return subsidiaryName;
    }

    public String getDelayLevel() {
        return delayLevel;
    }

    /**
     * Returns moneyAmount, the same value getMoneyAmount returns, so the two names always agree.
     */
    public String getChargeAmount() {
        return moneyAmount;
    }
}

/*
 * Holds one bank entry as strings (id, name and the st, et, opi, ipi and bbi values), each filled
 * through its own setter with no parsing or checks.
 */
package com.midalin.core.model.http;

public class BankRecord {
    private String bankId;
    private String bankName;
    private String st;
    private String et;
    private String opi;
    private String ipi;
    private String bbi;

    /**
     * Exposes bankName under the name getName(); this is the only field the class lets callers
     * read back.
     */
    public String getName() {
        return bankName;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public void setOpi(String opi) {
        this.opi = opi;
    }

    public void setIpi(String ipi) {
        this.ipi = ipi;
    }

    public void setBbi(String bbi) {
        this.bbi = bbi;
    }
}

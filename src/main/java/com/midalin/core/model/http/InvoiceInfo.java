/*
 * Keeps one invoice header as eight strings, written through setters named after the fields.
 * Several of them are read back through getters with different names.
 */
package com.midalin.core.model.http;

public class InvoiceInfo {
    private String account;
    private String invoiceId;
    private String companyName;
    private String tin;
    private String address;
    private String phone;
    private String bank;
    private String status;

    public void setAccount(String account) {
        this.account = account;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setTin(String tin) {
        this.tin = tin;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    /**
     * Returns tin under another name. getTel, getOpenAccountBank and getAccountId likewise read
     * phone, bank and account, so renaming a field means updating both its setter and its
     * differently named getter.
     */
    public String getTaxpayerRegistrationId() {
        return tin;
    }

    public String getTel() {
        return phone;
    }

    public String getOpenAccountBank() {
        return bank;
    }

    public String getAccountId() {
        return account;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

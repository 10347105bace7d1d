/*
 * Reply with a user's bank sign-up details on top of the BaseResponse fields: bank, receiver,
 * address, contact, e-mail, same-bank flag, account number and signing flag. Every value is a
 * string with a getter and a setter.
 */
package com.midalin.core.model.http;

/**
 * Fields start null and stay null until set; the setters accept any value without checks.
 */
public class AccountInfo extends BaseResponse {
    private String bankId;
    private String bankName;
    private String recvId;
    private String recvName;
    private String address;
    private String contactName;
    private String contactPhone;
    private String email;
    /**
     * A flag held as a string, so callers compare text rather than test a boolean.
     */
    private String sameBank;
    private String accountNo;
    /**
     * Also a flag held as a string.
     */
    private String isSign;

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getRecvId() {
        return recvId;
    }

    public void setRecvId(String recvId) {
        this.recvId = recvId;
    }

    public String getRecvName() {
        return recvName;
    }

    public void setRecvName(String recvName) {
        this.recvName = recvName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSameBank() {
        return sameBank;
    }

    public void setSameBank(String sameBank) {
        this.sameBank = sameBank;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}

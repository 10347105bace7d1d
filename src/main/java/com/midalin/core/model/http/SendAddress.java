package com.midalin.core.model.http;

public class SendAddress {
    private String id;
    private String contact;
    private String contactTel;
    private String postAddress;
    private String sendId;
    private String telephone;
    private String address;
    private String contactMan;

    public String getId() {
        return id;
    }

    public String getContact() {
        return contact;
    }

    public String getContactTel() {
        return contactTel;
    }

    public String getPostAddress() {
        return postAddress;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContactMan(String contactMan) {
        this.contactMan = contactMan;
    }
}

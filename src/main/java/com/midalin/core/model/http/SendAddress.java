/*
 * Holds one send address record: a contact person, a telephone number and a postal address under
 * an id. Values go in through setters named after the fields and come out through getters with
 * other names, so setTelephone pairs with getContactTel and setContactMan with getContact.
 */
package com.midalin.core.model.http;

public class SendAddress {
    private String sendId;
    private String telephone;
    private String address;
    private String contactMan;

    public String getId() {
        return sendId;
    }

    public String getContact() {
        return contactMan;
    }

    public String getContactTel() {
        return telephone;
    }

    public String getPostAddress() {
        return address;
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

/*
 * Holds a store's name, address, contact name and contact phone. Each field has a setter and a
 * getter of the same name, and each reads null until set.
 */
package com.midalin.core.model.http;

public class StoreInfo {
    private String name;
    private String address;
    private String contactName;
    private String contactPhone;

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }
}

/*
 * Holds one held position as seven string fields exposed through getters; the class declares no
 * setters and no constructor, so on an instance created with new every getter returns null.
 */
package com.midalin.core.model.http;

public class HoldPositionItem {
    private String holdNo;
    private String contractId;
    private String direction;
    private String quantity;
    private String otherId;
    private String holdPrice;
    private String time;

    public String getHoldNo() {
        return holdNo;
    }

    public String getContractId() {
        return contractId;
    }

    public String getDirection() {
        return direction;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getOtherId() {
        return otherId;
    }

    public String getHoldPrice() {
        return holdPrice;
    }

    public String getTime() {
        return time;
    }
}

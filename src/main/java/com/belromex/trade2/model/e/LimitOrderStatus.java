/*
 * Maps limit-order status codes 1 to 10 from JSON to constants, each with a display label in desc.
 */
package com.belromex.trade2.model.e;

import com.google.gson.annotations.SerializedName;

public enum LimitOrderStatus {
    @SerializedName("1")
    LIMIT_ORDER_UNSETTLED(1,"未成交"),
    @SerializedName("2")
    LIMIT_ORDER_SETTLED(2,"已成交"),
    @SerializedName("3")
    CANCEL_LIMIT_ORDER(3,"已撤销"),

    /**
     * Labels are not unique. Code 4 shares the label of code 2, and codes 5 through 10 share the
     * label of code 3, so desc cannot be used to recover a constant.
     */
    @SerializedName("4")
    REVOKE_DEAL(4,"已成交"),
    @SerializedName("5")
    CANCEL_CLOSE_MARKET(5,"已撤销"),
    @SerializedName("6")
    CANCEL_STOP_LOSS(6,"已撤销"),
    @SerializedName("7")
    CANCEL_CLOSE_LIMIT(7,"已撤销"),
    @SerializedName("8")
    REVOKE_CLEARING(8,"已撤销"),
    @SerializedName("9")
    CANCEL_ERROR(9,"已撤销"),
    @SerializedName("10")
    REVOKE_DELIVERY(10,"已撤销");

    public int value;
    public String desc;

    LimitOrderStatus(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }
}

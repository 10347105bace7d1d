/*
 * Maps limit-order type codes 1 to 3 from JSON to constants through @SerializedName. value holds
 * each code as an int.
 */
package com.belromex.trade2.model.e;

import com.google.gson.annotations.SerializedName;

public enum LimitOrderType {
    @SerializedName("1")
    OPEN_LIMIT(1),
    @SerializedName("2")
    CLOSE_STOP_PROFIT(2),
    @SerializedName("3")
    CLOSE_STOP_LOSS(3);

    public int value;

    LimitOrderType(int value) {
        this.value = value;
    }
}

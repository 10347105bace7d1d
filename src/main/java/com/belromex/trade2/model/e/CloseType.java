/*
 * Maps the server's close-type codes 1, 4 and 5 to constants. Gson matches the JSON string against
 * each @SerializedName, and value holds the same number.
 */
package com.belromex.trade2.model.e;

import com.google.gson.annotations.SerializedName;

public enum  CloseType {
    @SerializedName("1")
    CUSTOM_ORDER(1),
    @SerializedName("4")
    LIMITED_ORDER(4),
    @SerializedName("5")
    STOP_LOSS(5);

    public int value;

    CloseType(int value) {
        this.value = value;
    }


}

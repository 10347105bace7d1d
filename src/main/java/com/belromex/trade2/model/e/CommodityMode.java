/*
 * Maps the goods-mode codes 0 to 2 from JSON to constants through @SerializedName. value repeats
 * each code as an int.
 */
package com.belromex.trade2.model.e;

import com.google.gson.annotations.SerializedName;

public enum  CommodityMode {

    @SerializedName("0")
    OLD_GOODS(0),
    @SerializedName("1")
    NEW_GOODS(1),
    @SerializedName("2")
    SPEC_COMMODITY(2);

    public int value;

    CommodityMode(int value) {
        this.value = value;
    }

}

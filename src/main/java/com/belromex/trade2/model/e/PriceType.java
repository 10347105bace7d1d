/*
 * Maps price-type codes 1 and 4 from JSON to constants. from converts a parcelled int back into a
 * constant.
 */
package com.belromex.trade2.model.e;

import com.google.gson.annotations.SerializedName;

public enum PriceType {
    @SerializedName("1")
    MARKET_PRICE(1),
    @SerializedName("4")
    LIMITED_PRICE(4);

    public int value;

    PriceType(int value) {
        this.value = value;
    }

    /**
     * Any other code, such as 0, 2 or 3, returns null. This is how a null priceType survives a
     * parcel round trip, since null is written as 0.
     */
    public static PriceType from(int value) {
        for (PriceType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}

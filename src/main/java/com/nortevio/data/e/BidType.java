package com.nortevio.data.e;

import com.google.gson.annotations.SerializedName;

/**
 * Direction of a teacher's strategy bid: opening or closing a position.
 */
public enum BidType {
    @SerializedName("1") OPEN_POSITION(1),
    @SerializedName("2") CLOSE_POSITION(2);

    private final int value;

    BidType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown value gives null.
     */
    public static BidType fromInt(int value) {
        for (BidType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}

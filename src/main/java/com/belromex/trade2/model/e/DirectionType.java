/*
 * Maps direction codes 1 and 2 to constants, each carrying a one-character label in describe for
 * display.
 */
package com.belromex.trade2.model.e;

import com.google.gson.annotations.SerializedName;

public enum DirectionType {
    @SerializedName("1")
    UP(1, "多"),
    @SerializedName("2")
    DOWN(2, "空");

    public int value;
    public String describe;

    DirectionType(int value, String describe) {
        this.value = value;
        this.describe = describe;
    }

    /**
     * Scans both constants in turn. Any other value, such as 0, returns null. from below performs
     * the same lookup.
     */
    public static DirectionType getByValue(int value) {
        for (DirectionType t : DirectionType.values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }

    /**
     * Used when reading parcels.
     */
    public static DirectionType from(int value) {
        for (DirectionType t : DirectionType.values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }

}

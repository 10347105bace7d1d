/*
 * Maps strategy kinds to the numbers the server uses: Gson reads them from the quoted forms, and
 * fromValue reads them from an int.
 */
package com.nortevio.data.e;

import com.google.gson.annotations.SerializedName;

/**
 * Kind of a strategy entry.
 */
public enum CodeType {
    @SerializedName("1") EXPERIENCE(1),
    @SerializedName("2") STRATEGY(2),
    @SerializedName("3") TACTICS(3);

    private final int value;

    CodeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static CodeType fromValue(int value) {
        for (CodeType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        // An unmatched value such as 4 gives null, so callers must check before use.
        return null;
    }
}

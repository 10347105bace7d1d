package com.nortevio.data.e;

import com.google.gson.annotations.SerializedName;

/**
 * Kind of a live-room point (opinion) message; value is the number the server sends.
 */
public enum PointType {
    @SerializedName("-1") UNKNOWN(-1),
    @SerializedName("0") GENERAL(0),
    @SerializedName("1") NOTE(1),
    @SerializedName("2") REPLY(2),
    @SerializedName("3") NOTICE(3),
    @SerializedName("4") EXPERIENCE(4),
    @SerializedName("5") TACTICS(5),
    @SerializedName("6") BID(6),
    @SerializedName("7") LEAVE(7);

    private final int value;

    PointType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown value gives UNKNOWN.
     */
    public static PointType fromValue(int value) {
        for (PointType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}

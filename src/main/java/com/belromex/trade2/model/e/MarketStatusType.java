/*
 * Maps market status codes 0 and 1 to constants for Gson. from turns an int code back into a
 * constant.
 */
package com.belromex.trade2.model.e;

import com.google.gson.annotations.SerializedName;

/**
 * 市场状态：开市/收盘
 */
public enum MarketStatusType {

    @SerializedName("0")
    STATUS_CLOSE(0),
    @SerializedName("1")
    STATUS_OPEN(1);

    public int value;

    MarketStatusType(int value) {
        this.value = value;
    }

    /**
     * Returns null for any code other than 0 or 1, so callers must handle a missing status.
     */
    public static MarketStatusType from(int value) {
        for (MarketStatusType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}

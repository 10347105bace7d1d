package com.nortevio.data.e;

import com.google.gson.annotations.SerializedName;

/**
 * Kind of a pushed live-room message.
 */
public enum LiveMessageType {
    @SerializedName("1") NOTE,
    @SerializedName("2") POINT
}

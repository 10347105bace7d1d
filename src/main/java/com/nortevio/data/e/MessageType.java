package com.nortevio.data.e;

import com.google.gson.annotations.SerializedName;

/**
 * Kind of a top (pinned) message: none, an activity, or an open-account invitation.
 * Parcels write the ordinal.
 */
public enum MessageType {
    @SerializedName("0") NONE,
    @SerializedName("1") ACTIVITY,
    @SerializedName("2") OPEN_ACCOUNT
}

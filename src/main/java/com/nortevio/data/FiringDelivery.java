/*
 * Content with its publish time, which Gson reads from the publishTimeMs key.
 */
package com.nortevio.data;

import com.google.gson.annotations.SerializedName;

public class FiringDelivery {
    @SerializedName("publishTimeMs")
    public long publishTime;
    public String content;
}

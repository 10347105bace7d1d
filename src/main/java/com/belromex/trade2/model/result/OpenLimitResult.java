/*
 * Extends the raw Result and adds only the LimitOrderID value as limitOrderId.
 */
package com.belromex.trade2.model.result;

import com.google.gson.annotations.SerializedName;

public class OpenLimitResult extends Result {
    @SerializedName("LimitOrderID")
    public String limitOrderId;
}

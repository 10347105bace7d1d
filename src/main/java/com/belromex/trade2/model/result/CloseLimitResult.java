/*
 * Extends the raw Result and adds only the HPID value, read into holdId.
 */
package com.belromex.trade2.model.result;

import com.google.gson.annotations.SerializedName;

public class CloseLimitResult extends Result {
    @SerializedName("HPID")
    public String holdId;
}

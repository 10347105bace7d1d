/*
 * Extends the raw Result and adds only an int read from the "state" key.
 */
package com.belromex.trade2.model.result;

import com.google.gson.annotations.SerializedName;

public class EventSignNoticeResult extends Result {
    @SerializedName(value = "state")
    public int state;
}

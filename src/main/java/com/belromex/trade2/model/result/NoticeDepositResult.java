/*
 * Extends the raw Result and adds only a Ticket string and a NotifyUrl string, both read from
 * top-level keys.
 */
package com.belromex.trade2.model.result;

import com.google.gson.annotations.SerializedName;

public class NoticeDepositResult extends Result {
    @SerializedName("Ticket")
    public String ticket;
    @SerializedName("NotifyUrl")
    public String notifyUrl;
}

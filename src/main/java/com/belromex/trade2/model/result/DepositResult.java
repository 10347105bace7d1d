/*
 * Extends the raw Result and reads six string fields, including a ticket and a notify URL, from
 * top-level JSON keys next to ret and err. Its body has no declared type.
 */
package com.belromex.trade2.model.result;

import com.google.gson.annotations.SerializedName;

public class DepositResult extends Result {
    @SerializedName("StrSid")
    public String strSid;

    @SerializedName("Ticket")
    public String ticket;

    @SerializedName("NotifyUrl")
    public String notifyUrl;

    @SerializedName("uid")
    public String uid;

    @SerializedName("LocalSid")
    public String localSid;

    @SerializedName("BankSid")
    public String bankSid;
}

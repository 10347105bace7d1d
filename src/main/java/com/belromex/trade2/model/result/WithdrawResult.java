/*
 * Extends the raw Result with the same six string fields as DepositResult, read from StrSid,
 * Ticket, NotifyUrl, uid, LocalSid and BankSid.
 */
package com.belromex.trade2.model.result;

import com.google.gson.annotations.SerializedName;

public class WithdrawResult extends Result{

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

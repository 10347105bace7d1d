/*
 * Extends the raw Result and adds a bank account number, a bank code, a phone number and an int
 * state.
 */
package com.belromex.trade2.model.result;

import com.google.gson.annotations.SerializedName;

public class EventLoginResult extends Result {
    @SerializedName("bank_account_no")
    public String bankAccountNumber;

    @SerializedName("bank_code")
    public String backCode;

    /**
     * It has no annotation, so its JSON key comes from the field name.
     */
    public int state;

    @SerializedName("phone_no")
    public String phoneNumber;
}

/*
 * Keeps the three text views of one sender address row, plus the adapter that made it, so a
 * recycled row is rebound without lookups.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

class InvoiceSenderHolder {
    TextView contactName;
    TextView contactTel;
    TextView postAddress;
    final InvoiceSenderInfoAdapter owner;


    public InvoiceSenderHolder(InvoiceSenderInfoAdapter owner, TextView contactName, TextView contactTel, TextView postAddress) {
        this.owner = owner;
        this.contactName = contactName;
        this.contactTel = contactTel;
        this.postAddress = postAddress;
    }
}

/*
 * Keeps the seven text views of an invoice info row, plus its owning adapter.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

/**
 * Row cache of one invoice info row (the view tag).
 */
class InvoiceInfoHolder {

    TextView companyName;
    TextView taxpayerRegistrationId;
    TextView address;
    TextView tel;
    TextView openAccountBank;
    TextView accountId;
    TextView status;
    /**
     * Declared after the views but passed first to the constructor.
     */
    final InvoiceInfoAdapter owner;

    /**
     * The owner comes first, then seven TextViews in field order.
     */
    InvoiceInfoHolder(InvoiceInfoAdapter owner, TextView companyName, TextView taxpayerRegistrationId, TextView address, TextView tel, TextView openAccountBank, TextView accountId, TextView status) {
        this.owner = owner;
        this.companyName = companyName;
        this.taxpayerRegistrationId = taxpayerRegistrationId;
        this.address = address;
        this.tel = tel;
        this.openAccountBank = openAccountBank;
        this.accountId = accountId;
        this.status = status;
    }
}

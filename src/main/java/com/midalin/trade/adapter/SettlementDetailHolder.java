/*
 * Keeps the five text views of a receipt row in a settlement detail, plus the owning adapter.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

/**
 * Row cache of one receipt row of a settlement detail (the view tag).
 */
class SettlementDetailHolder {

    TextView settledVoucherNum;
    TextView actualWeight;
    TextView place;
    TextView packaging;
    TextView manufacturer;
    final SettlementDetailAdapter owner;

    /**
     * The owner comes first, then five TextViews in field order.
     */
    SettlementDetailHolder(SettlementDetailAdapter owner, TextView settledVoucherNum, TextView actualWeight, TextView place, TextView packaging, TextView manufacturer) {
        this.owner = owner;
        this.settledVoucherNum = settledVoucherNum;
        this.actualWeight = actualWeight;
        this.place = place;
        this.packaging = packaging;
        this.manufacturer = manufacturer;
    }
}

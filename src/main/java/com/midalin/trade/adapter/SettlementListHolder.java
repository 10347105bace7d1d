/*
 * Keeps the eleven text views of a settlement list row, plus its owning adapter.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

/**
 * Row cache of one settlement list row (the view tag).
 */
class SettlementListHolder {

    TextView settlementListId;
    TextView settlementListStatus;
    TextView goodsName;
    TextView actualWeight;
    TextView actualPayment;
    TextView applySettledTime;
    TextView settledDirect;
    /**
     * The counterpart's id and name, and below them the listing's number and name, come as
     * adjacent pairs of views.
     */
    TextView delistingPartyId;
    TextView delistingPartyName;
    TextView listingNo;
    TextView listingName;
    final SettlementListAdapter owner;

    /**
     * The owner comes first, then eleven TextViews in the same order as the fields. With that many
     * parameters of one type, a swapped pair compiles and puts data in the wrong column.
     */
    SettlementListHolder(SettlementListAdapter owner, TextView settlementListId, TextView settlementListStatus, TextView goodsName, TextView actualWeight, TextView actualPayment, TextView applySettledTime, TextView settledDirect, TextView delistingPartyId, TextView delistingPartyName, TextView listingNo, TextView listingName) {
        this.owner = owner;
        this.settlementListId = settlementListId;
        this.settlementListStatus = settlementListStatus;
        this.goodsName = goodsName;
        this.actualWeight = actualWeight;
        this.actualPayment = actualPayment;
        this.applySettledTime = applySettledTime;
        this.settledDirect = settledDirect;
        this.delistingPartyId = delistingPartyId;
        this.delistingPartyName = delistingPartyName;
        this.listingNo = listingNo;
        this.listingName = listingName;
    }
}

/*
 * Keeps the six text views of a listing holding row, along with the adapter that made it.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

/**
 * Row cache stored as the view tag of a listing holding row.
 */
class HoldListingViewHolder {

    final HoldListingAdapter adapter;

    public TextView goodsNameText;
    public TextView orderIdText;
    public TextView directionText;
    public TextView brandText;
    public TextView isBuyBackText;
    public TextView lastDateText;

    /**
     * The adapter comes first, then six TextViews in field order. Swapping two of them compiles
     * and silently shows data in the wrong place.
     */
    HoldListingViewHolder(HoldListingAdapter adapter, TextView goodsNameText, TextView orderIdText, TextView directionText, TextView brandText, TextView isBuyBackText, TextView lastDateText) {
        this.adapter = adapter;
        this.goodsNameText = goodsNameText;
        this.orderIdText = orderIdText;
        this.directionText = directionText;
        this.brandText = brandText;
        this.isBuyBackText = isBuyBackText;
        this.lastDateText = lastDateText;
    }
}

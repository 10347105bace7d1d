/*
 * Keeps the eight text views of a holding position row, along with a final reference to the
 * adapter that created it.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

/**
 * Row cache stored as the view tag of a holding position row.
 */
class HoldPositionViewHolder {

    final HoldPositionAdapter adapter;

    public TextView holdNoText;
    public TextView productText;
    public TextView directionText;
    public TextView quantityText;
    public TextView holdPriceText;
    public TextView profitText;
    public TextView orText;
    public TextView otherIdText;

    /**
     * After the adapter come eight TextView parameters in the same order as the fields. Because
     * the types are identical, only this order keeps each value in its own view.
     */
    HoldPositionViewHolder(HoldPositionAdapter adapter, TextView holdNoText, TextView productText, TextView directionText, TextView quantityText, TextView holdPriceText, TextView profitText, TextView orText, TextView otherIdText) {
        this.adapter = adapter;
        this.holdNoText = holdNoText;
        this.productText = productText;
        this.directionText = directionText;
        this.quantityText = quantityText;
        this.holdPriceText = holdPriceText;
        this.profitText = profitText;
        this.orText = orText;
        this.otherIdText = otherIdText;
    }
}

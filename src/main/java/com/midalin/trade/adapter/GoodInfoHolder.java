/*
 * Keeps a goods row's name text view and the adapter passed in, stored as the row view's tag by
 * GoodInfoAdapter.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

class GoodInfoHolder {

    final GoodInfoAdapter adapter;

    public TextView nameText;

    public GoodInfoHolder(GoodInfoAdapter adapter, TextView nameText) {
        super();
        this.adapter = adapter;
        this.nameText = nameText;
    }

}

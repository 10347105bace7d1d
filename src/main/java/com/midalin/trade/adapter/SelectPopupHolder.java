/*
 * Holds a popup row's label view and the SelectPopupAdapter passed to its constructor.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

class SelectPopupHolder {

    final SelectPopupAdapter adapter;

    TextView label;

    public SelectPopupHolder(SelectPopupAdapter adapter, TextView label) {
        super();
        this.adapter = adapter;
        this.label = label;
    }

}

/*
 * Holds a string row's label view and the StringArrayAdapter passed to its constructor.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

class StringArrayHolder {

    final StringArrayAdapter adapter;

    TextView label;

    public StringArrayHolder(StringArrayAdapter adapter, TextView label) {
        super();
        this.adapter = adapter;
        this.label = label;
    }

}

/*
 * Groups a label, value and detail TextView for one row.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

class TripleTextViewHolder {
    TextView labelText;
    TextView valueText;
    TextView detailText;
}

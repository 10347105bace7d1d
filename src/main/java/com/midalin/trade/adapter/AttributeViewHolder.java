/*
 * Caches the label and value TextViews of one attribute row.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

class AttributeViewHolder {
    TextView attrText;
    TextView contentText;
}

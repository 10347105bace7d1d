package com.midalin.trade.adapter;

import android.widget.TextView;

/**
 * Header text view, reused when the view id is 1.
 */
class SectionViewHolder {
    TextView attrText;
}

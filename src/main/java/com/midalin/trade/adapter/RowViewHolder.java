package com.midalin.trade.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row cache of SelectableListAdapter: the key/value container, the selection image and the detail
 * arrow.
 */
class RowViewHolder {
    LinearLayout container;
    ImageView selectedImage;
    ImageView detailImage;
}

/*
 * Keeps the views of a holding query row. Eight are text views and the last is a LinearLayout
 * wrapping the buy-back price, so that part of the row can be handled as one block.
 */
package com.midalin.trade.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row cache stored as the view tag of a holding query row; huigouLayout holds the buy-back price.
 */
class HoldQueryHolder {

    final HoldQueryAdapter adapter;

    public TextView memberidText;
    public TextView productText;
    public TextView qtyText;
    public TextView directionText;
    public TextView aveHoldPriceText;
    public TextView zhaiPriceText;
    public TextView buyBackPriceText;
    public TextView profitText;
    /**
     * The only view that is not a TextView, and the last constructor argument.
     */
    public LinearLayout huigouLayout;

    /**
     * The adapter comes first and the layout last. The eight TextViews between them must follow
     * the field order, because the compiler cannot tell them apart.
     */
    HoldQueryHolder(HoldQueryAdapter adapter, TextView memberidText, TextView productText, TextView qtyText,
            TextView directionText, TextView aveHoldPriceText, TextView zhaiPriceText, TextView buyBackPriceText,
            TextView profitText, LinearLayout huigouLayout) {
        this.adapter = adapter;
        this.memberidText = memberidText;
        this.productText = productText;
        this.qtyText = qtyText;
        this.directionText = directionText;
        this.aveHoldPriceText = aveHoldPriceText;
        this.zhaiPriceText = zhaiPriceText;
        this.buyBackPriceText = buyBackPriceText;
        this.profitText = profitText;
        this.huigouLayout = huigouLayout;
    }
}

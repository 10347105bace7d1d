/*
 * Hides the trade screen's drawer once it has closed; the menu button makes it visible again
 * before opening it.
 */
package com.midalin.trade.activity;

import android.view.View;
import android.widget.SlidingDrawer;

class TradeDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener
{
    V3TradeActivity activity;

    TradeDrawerCloseListener(V3TradeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed()
    {
        activity.drawer.setVisibility(View.GONE);
    }

}

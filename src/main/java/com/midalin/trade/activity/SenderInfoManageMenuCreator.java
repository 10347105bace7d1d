/*
 * Builds the swipe menu for a sender-info row. The menu holds exactly one item: blue background,
 * 90 dp wide, full parent height, with a white title of size 14.
 * SenderInfoManageMenuItemClickListener handles taps on menu items. It ignores the item index and
 * opens a delete confirmation.
 */
package com.midalin.trade.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.midalin.trade.R;
import com.midalin.trade.swipemenu.V3SwipeMenu;
import com.midalin.trade.swipemenu.V3SwipeMenuCreator;
import com.midalin.trade.swipemenu.V3SwipeMenuItem;
import com.midalin.trade.utils.DisplayUtils;

class SenderInfoManageMenuCreator implements V3SwipeMenuCreator {
    final V3SettlementInvoiceSenderInfoManageActivity activity;

    SenderInfoManageMenuCreator(V3SettlementInvoiceSenderInfoManageActivity v3SettlementInvoiceSenderInfoManageActivity) {
        this.activity = v3SettlementInvoiceSenderInfoManageActivity;
    }

    @Override
    public void create(V3SwipeMenu menu) {
        V3SwipeMenuItem deleteItem = new V3SwipeMenuItem(
                activity.getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(activity.getResources().getColor(
                R.color.v3_bg_blue_default)));
        // dpToPx turns the 90 dp width into pixels for the device's density, so the item's
        // physical width stays the same across screens.
        deleteItem.setWidth(DisplayUtils.dpToPx(activity, 90.0F));
        // FILL_PARENT has the same value as MATCH_PARENT (-1), so the item spans the full row
        // height.
        deleteItem.setHight(ViewGroup.LayoutParams.FILL_PARENT);
        deleteItem.setTitle("");
        deleteItem.setTitleSize(14);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);

    }
}

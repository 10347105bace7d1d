/*
 * Applies a choice from a selection popup on the warehouse receipt query form. The type given at
 * construction decides whether the tap sets the commodity type or the receipt status, and the
 * popup is then closed.
 */
package com.midalin.trade.activity;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettledWarehouseReceiptQueryPopupItemClickListener implements AdapterView.OnItemClickListener {
    final V3SettledWarehouseReceiptQueryActivity activity;
    final int type;

    SettledWarehouseReceiptQueryPopupItemClickListener(V3SettledWarehouseReceiptQueryActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, pos, this);
        switch (this.type) {
            // The id and the display name are taken at the same index from parallel arrays, so pos
            // must be valid in both. For example, pos 2 stores commodityTypeId[2] and sets the
            // button label to commodityTypeName[2].
            case 0:
                this.activity.selCommodityTypeId = this.activity.commodityTypeId[pos];
                this.activity.varietiesButton.setText(this.activity.commodityTypeName[pos]);
                break;
            case 1:
                this.activity.selReceiptStatusId = this.activity.receiptStatusId[pos];
                this.activity.statusButton.setText(this.activity.receiptStatusName[pos]);
                break;
        }
        // Any other type value skips both cases but still closes the popup. Nulling the field
        // makes the next check here skip it.
        if (this.activity.popupWindow != null && this.activity.popupWindow.isShowing()) {
            this.activity.popupWindow.dismiss();
            this.activity.popupWindow = null;
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}

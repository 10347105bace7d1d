/*
 * Handles clicks on the settled warehouse receipt detail screen. Back finishes the activity, and
 * the flow button asks the activity to load the receipt's flow using the id from its current
 * detail model.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettledWarehouseReceiptDetailClickListener implements View.OnClickListener {
    final V3SettledWarehouseReceiptDetailActivity activity;

    SettledWarehouseReceiptDetailClickListener(V3SettledWarehouseReceiptDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.back_btn) {
            this.activity.finish();
        } else if (id == R.id.btn_seek_warehouse_receipt_flow) {
            // The receipt id is read from the detail model at click time, so the model has to be
            // loaded before this button is used.
            this.activity.requestWarehouseReceiptFlow(this.activity.mReceiptDetailQueryModel.getWarehouseReceiptId());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

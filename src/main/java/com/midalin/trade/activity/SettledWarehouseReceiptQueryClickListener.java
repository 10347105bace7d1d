/*
 * Dispatches clicks on the warehouse receipt query form by view id. Back finishes the activity,
 * and query hides the keyboard for both text fields and then starts the search. Two buttons open a
 * selection popup over their own list.
 */
package com.midalin.trade.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettledWarehouseReceiptQueryClickListener implements View.OnClickListener {
    final V3SettledWarehouseReceiptQueryActivity activity;

    SettledWarehouseReceiptQueryClickListener(V3SettledWarehouseReceiptQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.back_btn) {
            this.activity.finish();
        } else if (id == R.id.query_button) {
            InputMethodManager imm = (InputMethodManager) this.activity.getSystemService("input_method");
            imm.hideSoftInputFromWindow(this.activity.edit_warehouse_receipt_id.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(this.activity.edit_warehouse_name.getWindowToken(), 0);
            this.activity.requestWarehouseReceiptQuery();
        } else if (id == R.id.btn_varieties) {
            // The third argument picks the list: 0 with the commodity names and 1 with the status
            // names, the same values as the type cases in
            // SettledWarehouseReceiptQueryPopupItemClickListener.
            this.activity.showPopupWindow((Button) v, this.activity.commodityTypeName, 0);
        } else if (id == R.id.btn_warehouse_receipt_status) {
            this.activity.showPopupWindow((Button) v, this.activity.receiptStatusName, 1);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

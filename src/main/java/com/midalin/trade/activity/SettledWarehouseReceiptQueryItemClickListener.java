/*
 * Starts a detail query for the tapped warehouse receipt row. The activity's canClick flag guards
 * it, so repeated taps do not issue repeated requests.
 */
package com.midalin.trade.activity;

import android.view.View;
import android.widget.AdapterView;

import com.midalin.core.model.http.ReceiptItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettledWarehouseReceiptQueryItemClickListener implements AdapterView.OnItemClickListener {
    final V3SettledWarehouseReceiptQueryListActivity activity;

    SettledWarehouseReceiptQueryItemClickListener(V3SettledWarehouseReceiptQueryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, pos, this);
        if (this.activity.canClick) {
            // The flag is cleared before the request and this listener never sets it back, so the
            // activity must re-enable it before later taps can work.
            this.activity.canClick = false;
            // If no adapter exists, an empty id is sent and the detail request still runs.
            String selectedReceiptId = "";
            if (this.activity.adapter != null) {
                selectedReceiptId = ((ReceiptItem) this.activity.adapter.getItem(pos)).getWarehouseReceiptId();
            }
            this.activity.requestWarehouseReceiptDetailQuery(selectedReceiptId);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}

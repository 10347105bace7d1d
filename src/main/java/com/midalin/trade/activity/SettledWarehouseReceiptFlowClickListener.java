/*
 * Closes the warehouse receipt flow screen when its back button is clicked; every other view id
 * falls through to the trace exit call with no effect.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettledWarehouseReceiptFlowClickListener implements View.OnClickListener {
    final V3SettledWarehouseReceiptFlowActivity activity;

    SettledWarehouseReceiptFlowClickListener(V3SettledWarehouseReceiptFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.back_btn) {
            this.activity.finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

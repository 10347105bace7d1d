/*
 * Handles clicks on the sender-info management screen. Back finishes the activity, and the add
 * button starts the sender-info add screen for a result. Any other id falls through to the trace
 * exit with no action.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.view.View;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SenderInfoManageClickListener implements View.OnClickListener {
    final V3SettlementInvoiceSenderInfoManageActivity activity;

    SenderInfoManageClickListener(V3SettlementInvoiceSenderInfoManageActivity v3SettlementInvoiceSenderInfoManageActivity) {
        this.activity = v3SettlementInvoiceSenderInfoManageActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.back_btn) {
            activity.finish();
        } else if (id == R.id.btn_add_sender_info) {
            Intent intent = new Intent(activity, V3SettlementInvoiceSenderInfoAddActivity.class);
            // Request code 1 is the code the add screen's result comes back under in this
            // activity.
            activity.startActivityForResult(intent, 1);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Routes clicks on the invoice-info add screen by view id. Back closes the activity, confirm asks
 * it for the add confirmation alert, and reset clears its input views. Each click sits between
 * trace enter and exit calls.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class InvoiceInfoAddClickListener implements View.OnClickListener {
    final V3SettlementInvoiceInfoAddActivity activity;

    InvoiceInfoAddClickListener(V3SettlementInvoiceInfoAddActivity v3SettlementInvoiceInfoAddActivity) {
        this.activity = v3SettlementInvoiceInfoAddActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.btn_back) {
            activity.finish();
        } else if (id == R.id.btn_confirm) {
            // Both checks must pass before the alert appears; if either fails, the click only gets
            // traced.
            if(activity.isCanModify() && activity.isCanAdd()){
                activity.addOperationConfirmAlert();
            }
        } else if (id == R.id.btn_reset) {
            activity.resetViews();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Routes clicks on the sender-info add screen by view id. Back finishes the activity, confirm
 * shows the add confirmation alert once isCanAdd passes, and reset clears the input views.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SenderInfoAddClickListener implements View.OnClickListener {
    final V3SettlementInvoiceSenderInfoAddActivity activity;

    SenderInfoAddClickListener(V3SettlementInvoiceSenderInfoAddActivity v3SettlementInvoiceSenderInfoAddActivity) {
        this.activity = v3SettlementInvoiceSenderInfoAddActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.btn_back) {
            activity.finish();
        } else if (id == R.id.btn_confirm) {
            // Only isCanAdd gates the alert here. Unlike the invoice add screen, there is no
            // isCanModify check.
            if(activity.isCanAdd()){
                activity.addOperationConfirmAlert();
            }
        } else if (id == R.id.btn_reset) {
            activity.resetViews();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Closes the sender-info add screen's risk dialog and drops the activity's reference to it. No
 * request is sent.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SenderInfoAddDismissRiskListener implements View.OnClickListener {

    final V3SettlementInvoiceSenderInfoAddActivity activity;

    SenderInfoAddDismissRiskListener(V3SettlementInvoiceSenderInfoAddActivity v3SettlementInvoiceSenderInfoAddActivity) {
        this.activity = v3SettlementInvoiceSenderInfoAddActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With both null and isShowing checked, a second click finds the dialog gone and skips.
        // Setting mRiskDialog to null marks that no risk dialog is open.
        if (activity.mRiskDialog != null && activity.mRiskDialog.isShowing()) {
            activity.mRiskDialog.dismiss();
            activity.mRiskDialog = null;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Closes the general dialog on the settlement apply screen, then starts the risk alert step with
 * the chosen settlement type and voucher type.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettlementApplyRiskAlertClickListener implements View.OnClickListener {
    final V3SettlementApplyActivity activity;

    SettlementApplyRiskAlertClickListener(V3SettlementApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (this.activity.mDialog != null && this.activity.mDialog.isShowing()) {
            this.activity.mDialog.dismiss();
            this.activity.mDialog = null;
        }
        // This runs even when no dialog was open, because it sits outside the check.
        this.activity.settledApplyRiskAlert(this.activity.settledType, this.activity.settledVoucherType);
        NBSEventTraceEngine.onClickEventExit();
    }
}

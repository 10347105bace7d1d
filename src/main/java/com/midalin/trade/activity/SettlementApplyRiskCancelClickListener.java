/*
 * Cancels the risk dialog on the settlement apply screen. If the dialog is open it is closed and
 * the activity's reference is cleared; no request is sent.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettlementApplyRiskCancelClickListener implements View.OnClickListener {
    final V3SettlementApplyActivity activity;

    SettlementApplyRiskCancelClickListener(V3SettlementApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (this.activity.mRiskDialog != null && this.activity.mRiskDialog.isShowing()) {
            this.activity.mRiskDialog.dismiss();
            this.activity.mRiskDialog = null;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Confirms the risk dialog on the settlement apply screen. The dialog is closed and its reference
 * cleared, then the combined delisting and settlement apply request is sent.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettlementApplyRiskConfirmClickListener implements View.OnClickListener {
    final V3SettlementApplyActivity activity;

    SettlementApplyRiskConfirmClickListener(V3SettlementApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (this.activity.mRiskDialog != null && this.activity.mRiskDialog.isShowing()) {
            this.activity.mRiskDialog.dismiss();
            this.activity.mRiskDialog = null;
        }
        // The request is issued whether or not a risk dialog was open, because it sits outside the
        // check.
        this.activity.requestDelistingAndSettledApply();
        NBSEventTraceEngine.onClickEventExit();
    }
}

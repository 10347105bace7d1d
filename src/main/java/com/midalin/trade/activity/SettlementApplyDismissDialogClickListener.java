/*
 * Closes the general dialog on the settlement apply screen and clears the activity's reference, so
 * later null checks treat it as gone. It does nothing if the dialog is absent or not showing.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettlementApplyDismissDialogClickListener implements View.OnClickListener {
    final V3SettlementApplyActivity activity;

    SettlementApplyDismissDialogClickListener(V3SettlementApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (this.activity.mDialog != null && this.activity.mDialog.isShowing()) {
            this.activity.mDialog.dismiss();
            this.activity.mDialog = null;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

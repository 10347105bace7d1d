/*
 * Closes the settlement detail risk dialog and clears the activity's reference to it, without
 * sending any request.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettlementDetailDismissRiskListener implements View.OnClickListener {
    final V3SettlementListDetailActivity activity;

    SettlementDetailDismissRiskListener(V3SettlementListDetailActivity v3SettlementListDetailActivity) {
        this.activity = v3SettlementListDetailActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // A click after the dialog is gone fails the checks and does nothing. The null assignment
        // marks that no risk dialog is open.
        if (activity.mRiskDialog != null && activity.mRiskDialog.isShowing()) {
            activity.mRiskDialog.dismiss();
            activity.mRiskDialog = null;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Handles clicks on the settlement account info screen. Back finishes the activity, and refresh
 * shows the activity's dialog and then requests the account info again.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettlementAccountInfoClickListener implements View.OnClickListener {
    final V3SettlementAccountInfoActivity activity;

    SettlementAccountInfoClickListener(V3SettlementAccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.back_btn) {
            this.activity.finish();
        } else if (id == R.id.refresh_btn) {
            // The dialog is shown before the request is issued, so it is visible while the request
            // runs.
            this.activity.showDialog();
            this.activity.requestSettlementAccountInfo();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

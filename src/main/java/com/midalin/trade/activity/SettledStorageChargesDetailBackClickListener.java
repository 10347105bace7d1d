/*
 * Closes the storage charges detail activity when the back button is clicked. Any other view id
 * leaves the activity open and only passes through the trace enter and exit calls.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettledStorageChargesDetailBackClickListener implements View.OnClickListener {

    final V3ReportSettledStorageChargesDetailActivity activity;

    SettledStorageChargesDetailBackClickListener(V3ReportSettledStorageChargesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.back_btn) {
            activity.finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Handles clicks on the settled lading bill result list. Only the back button is acted on, and it
 * finishes the activity; clicks from any other view id pass through with just the trace enter and
 * exit calls.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettledLadingBillQueryListClickListener implements View.OnClickListener {
    final V3SettledLadingBillQueryListActivity activity;

    SettledLadingBillQueryListClickListener(V3SettledLadingBillQueryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.back_btn) {
            this.activity.finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Finishes the settled storage charges summary activity when back_btn is clicked. Other view ids
 * do nothing beyond the trace enter and exit calls.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 已结算——仓储费汇总
 */
class SettledStorageChargesSumBackClickListener implements View.OnClickListener {
    final V3ReportSettledStorageChargesSumActivity activity;

    SettledStorageChargesSumBackClickListener(V3ReportSettledStorageChargesSumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.back_btn) {
            activity.finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

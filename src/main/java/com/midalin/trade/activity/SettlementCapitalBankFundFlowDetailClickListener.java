/*
 * Closes the bank fund flow detail screen when its back button is clicked; other view ids only
 * pass through the trace enter and exit calls.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettlementCapitalBankFundFlowDetailClickListener implements View.OnClickListener {
    final V3SettlementCapitalBankFundFlowDetailActivity activity;

    SettlementCapitalBankFundFlowDetailClickListener(V3SettlementCapitalBankFundFlowDetailActivity activity) {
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

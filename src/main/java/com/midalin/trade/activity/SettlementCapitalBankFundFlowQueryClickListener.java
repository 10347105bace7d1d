/*
 * Handles clicks on the bank fund flow query screen. Back finishes the activity, confirm sends the
 * query, and the start date field opens a date picker bound to that text view.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettlementCapitalBankFundFlowQueryClickListener implements View.OnClickListener {
    final V3SettlementCapitalBankFundFlowQueryActivity activity;

    SettlementCapitalBankFundFlowQueryClickListener(V3SettlementCapitalBankFundFlowQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.back_btn) {
            this.activity.finish();
        } else if (id == R.id.confirm_btn) {
            this.activity.requestSettlementBankIOFundFlowQuery();
        } else if (id == R.id.start_time_text) {
            // Only the start date has a picker here; the stop time is set from it by the date set
            // listener.
            this.activity.showTimerPicker(this.activity.startText);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Click handler for the bank-fund flow query list screen. Only the back button acts, by finishing
 * the activity; any other view id only passes through the trace calls.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettlementCapitalFlowQueryListClickListener implements View.OnClickListener {
	final V3SettlementCapitalBankFundFlowQueryListActivity activity;

	SettlementCapitalFlowQueryListClickListener(
			V3SettlementCapitalBankFundFlowQueryListActivity v3SettlementCapitalBankFundFlowQueryListActivity) {
		this.activity = v3SettlementCapitalBankFundFlowQueryListActivity;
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

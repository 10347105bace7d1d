/*
 * Click handler for the bank-fund receipt query list screen. A click on back_btn finishes the
 * activity, and clicks on other views do nothing between the trace enter and exit calls.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettlementCapitalReceiptQueryListClickListener implements View.OnClickListener {
	final V3SettlementCapitalBankFundReceiptQueryListActivity activity;

	SettlementCapitalReceiptQueryListClickListener(
			V3SettlementCapitalBankFundReceiptQueryListActivity v3SettlementCapitalBankFundReceiptQueryListActivity) {
		this.activity = v3SettlementCapitalBankFundReceiptQueryListActivity;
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

/*
 * Back-button handler for the base-submit invoice screen. A click finishes the held activity, with
 * the trace engine's enter and exit calls wrapped around it.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class InvoiceApplyBaseSubmitBackListener implements View.OnClickListener {
	final V3SettlementInvoiceApplyBaseSubmitActivity activity;

	InvoiceApplyBaseSubmitBackListener(
			V3SettlementInvoiceApplyBaseSubmitActivity v3SettlementInvoiceApplyBaseSubmitActivity) {
		this.activity = v3SettlementInvoiceApplyBaseSubmitActivity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.finish();
		NBSEventTraceEngine.onClickEventExit();
	}
}

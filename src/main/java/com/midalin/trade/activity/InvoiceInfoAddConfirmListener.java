/*
 * Confirm handler for the risk dialog on the add-invoice-info screen. It closes the dialog if it
 * is showing, clears the field, and then sends the add request.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class InvoiceInfoAddConfirmListener implements View.OnClickListener {
	final V3SettlementInvoiceInfoAddActivity activity;

	InvoiceInfoAddConfirmListener(
			V3SettlementInvoiceInfoAddActivity v3SettlementInvoiceInfoAddActivity) {
		this.activity = v3SettlementInvoiceInfoAddActivity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (activity.mRiskDialog != null && activity.mRiskDialog.isShowing()) {
			activity.mRiskDialog.dismiss();
			activity.mRiskDialog = null;
		}
		// The add request is sent even when the dialog was already gone or null.
		activity.requestAddInvoiceInfo();
		NBSEventTraceEngine.onClickEventExit();
	}

}

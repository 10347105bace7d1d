/*
 * Close handler for the risk dialog on the add-invoice-info screen. It only dismisses a showing
 * dialog and clears the field, and sends no add request, unlike InvoiceInfoAddConfirmListener.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class InvoiceInfoAddRiskDialogListener implements View.OnClickListener {
	final V3SettlementInvoiceInfoAddActivity activity;

	InvoiceInfoAddRiskDialogListener(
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
		NBSEventTraceEngine.onClickEventExit();
	}
}

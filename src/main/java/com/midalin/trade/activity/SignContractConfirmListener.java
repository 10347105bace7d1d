/*
 * Confirm handler for the sign-contract dialog. It sends the sign-contract request, then closes
 * the dialog and clears confirmDialog.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SignContractConfirmListener implements View.OnClickListener {
	final V3SettlementCapitalSignContractActivity activity;

	SignContractConfirmListener(
			V3SettlementCapitalSignContractActivity v3SettlementCapitalSignContractActivity) {
		this.activity = v3SettlementCapitalSignContractActivity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.requestSettlementSignContract();
		// confirmDialog is dismissed without a null check, so it must exist when the button is
		// clicked.
		activity.confirmDialog.dismiss();
		activity.confirmDialog = null;
		NBSEventTraceEngine.onClickEventExit();
	}
}

/*
 * Cancel handler for inMoneyDialog on the capital manage screen. It closes the dialog and clears
 * the field, and expects the dialog to be non-null when clicked.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ManageInMoneyDialogCancelListener implements View.OnClickListener {
	final V3SettlementCapitalManageActivity activity;

	ManageInMoneyDialogCancelListener(
			V3SettlementCapitalManageActivity v3SettlementCapitalManageActivity) {
		this.activity = v3SettlementCapitalManageActivity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.inMoneyDialog.dismiss();
		activity.inMoneyDialog = null;
		NBSEventTraceEngine.onClickEventExit();
	}
}

/*
 * Confirm handler for the cancel dialog on the capital manage screen. It calls the activity's
 * showDialog and sends an unsign request built by SettlementProtocol to AppConfig.settleUrl
 * through the activity's connection. It then closes the cancel dialog and clears the field.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ManageCancelDialogConfirmListener implements View.OnClickListener {
	final V3SettlementCapitalManageActivity activity;

	ManageCancelDialogConfirmListener(
			V3SettlementCapitalManageActivity v3SettlementCapitalManageActivity) {
		this.activity = v3SettlementCapitalManageActivity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.showDialog();
		activity.conn.sendRequest(SettlementProtocol.buildAccountUnsign("201"), AppConfig.settleUrl,
				1);
		// cancelDialog is dismissed without a null check, so it must exist when this button is
		// clicked.
		activity.cancelDialog.dismiss();
		activity.cancelDialog = null;
		NBSEventTraceEngine.onClickEventExit();
	}
}

/*
 * Submit handler for the storage list. It gathers the checked ids into selectedList and requests
 * invoice info when at least one id is present; otherwise it shows a toast.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.utils.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class InvoiceApplyStorageListSubmitListener implements View.OnClickListener {
	final V3SettlementInvoiceApplyStorageListActivity activity;

	InvoiceApplyStorageListSubmitListener(
			V3SettlementInvoiceApplyStorageListActivity v3SettlementInvoiceApplyStorageListActivity) {
		this.activity = v3SettlementInvoiceApplyStorageListActivity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Each click overwrites selectedList with a fresh result from getIdsData.
		activity.selectedList = activity.getIdsData();
		if (activity.selectedList.size() > 0) {
			activity.requestInvoiceInfo();
		} else {
			DialogUtils
					.showToast(
							activity,
							"");
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}

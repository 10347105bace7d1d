/*
 * On submit, collects the checked ids from the payment list activity into selectedList. If at
 * least one is chosen, it asks for invoice info; with none chosen, it shows a toast instead.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.utils.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class InvoiceApplyPaymentListSubmitListener implements View.OnClickListener {
	final V3SettlementInvoiceApplyPaymentListActivity activity;

	InvoiceApplyPaymentListSubmitListener(
			V3SettlementInvoiceApplyPaymentListActivity v3SettlementInvoiceApplyPaymentListActivity) {
		this.activity = v3SettlementInvoiceApplyPaymentListActivity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// selectedList is replaced on every click, so picks from an earlier submit are not kept.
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

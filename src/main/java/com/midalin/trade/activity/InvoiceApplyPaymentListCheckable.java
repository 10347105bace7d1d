/*
 * Tells the payment list adapter which rows can be checked: only rows whose status is the string
 * "0". A null list or a null row gives false.
 */
package com.midalin.trade.activity;

import com.midalin.trade.adapter.CheckableProvider;

class InvoiceApplyPaymentListCheckable implements CheckableProvider {
	final V3SettlementInvoiceApplyPaymentListActivity activity;

	InvoiceApplyPaymentListCheckable(
			V3SettlementInvoiceApplyPaymentListActivity v3SettlementInvoiceApplyPaymentListActivity) {
		this.activity = v3SettlementInvoiceApplyPaymentListActivity;
	}

	@Override
	public boolean isCheckable(int position) {
		return activity.mList != null && activity.mList.get(position) != null ? "0"
				.equals(activity.mList.get(position).getStatus())
				: false;
	}
}

/*
 * Lets the storage list adapter check only the rows whose status equals "0". It answers false when
 * the list or the row at that position is null.
 */
package com.midalin.trade.activity;

import com.midalin.trade.adapter.CheckableProvider;

class InvoiceApplyStorageListCheckable implements CheckableProvider {
	final V3SettlementInvoiceApplyStorageListActivity activity;

	InvoiceApplyStorageListCheckable(
			V3SettlementInvoiceApplyStorageListActivity v3SettlementInvoiceApplyStorageListActivity) {
		this.activity = v3SettlementInvoiceApplyStorageListActivity;
	}

	@Override
	public boolean isCheckable(int position) {
		return activity.mList != null && activity.mList.get(position) != null ? "0"
				.equals(activity.mList.get(position).getStatus())
				: false;
	}
}

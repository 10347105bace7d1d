/*
 * Handles a pick from the storage screen's status popup. It sets invoiceStatusVal from the chosen
 * row, shows statusNames at that row on the status button, then closes and clears the popup.
 */
package com.midalin.trade.activity;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class InvoiceApplyStorageStatusItemListener implements AdapterView.OnItemClickListener {
	final V3SettlementInvoiceApplyStorageActivity activity;
	final String[] statusNames;

	InvoiceApplyStorageStatusItemListener(
			V3SettlementInvoiceApplyStorageActivity v3SettlementInvoiceApplyStorageActivity,
			String[] statusNames) {
		this.activity = v3SettlementInvoiceApplyStorageActivity;
		this.statusNames = statusNames;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// Row 0 stores an empty value instead of reading InvoiceStatusVals[0]. Other rows read the
		// value array at the same index; for example, row 2 reads InvoiceStatusVals[2].
		if (position == 0) {
			activity.invoiceStatusVal = "";
		} else {
			activity.invoiceStatusVal = activity.InvoiceStatusVals[position];
		}
		activity.btn_invoice_status.setText(statusNames[position]);
		if (null != activity.popupWindow && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.popupWindow = null;
		}
		NBSEventTraceEngine.onItemClickExit();
	}
}

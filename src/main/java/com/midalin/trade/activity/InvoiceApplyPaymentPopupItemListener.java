/*
 * Handles a pick from the payment screen's popup. The button shows labels[position], and
 * selectType decides whether goodsIds or tStatIds supplies the id at the same position. The popup
 * is then closed and its field cleared.
 */
package com.midalin.trade.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class InvoiceApplyPaymentPopupItemListener implements AdapterView.OnItemClickListener {
	final V3SettlementInvoiceApplyPaymentActivity activity;

	final Button button;
	final String[] labels;
	final int selectType;

	InvoiceApplyPaymentPopupItemListener(
			V3SettlementInvoiceApplyPaymentActivity v3SettlementInvoiceApplyPaymentActivity,
			Button button, String[] labels, int selectType) {
		this.activity = v3SettlementInvoiceApplyPaymentActivity;
		this.button = button;
		this.labels = labels;
		this.selectType = selectType;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		button.setText(labels[position]);
		if (selectType == 0) {
			// labels and the id arrays are read at the same index, so they must match in length
			// and order. Type 0 sets goodsId and type 1 sets tStatId; any other type sets neither.
			activity.goodsId = activity.goodsIds[position];
		} else if (1 == selectType) {
			activity.tStatId = activity.tStatIds[position];
		}
		if (null != activity.popupWindow && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.popupWindow = null;
		}
		NBSEventTraceEngine.onItemClickExit();
	}
}

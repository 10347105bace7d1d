/*
 * Handles a pick from a popup list for one of two buttons on the base-submit invoice screen. The
 * company-name button fills the invoice details and the contacts button fills the sender details.
 * Either way, the button then shows the picked label and the popup closes. Row 0 is an extra
 * leading entry that maps to a new empty model, so each list row sits one above its data index.
 */
package com.midalin.trade.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;

import com.midalin.core.model.http.InvoiceInfo;
import com.midalin.core.model.http.SendAddress;
import com.midalin.trade.R;
import com.midalin.trade.adapter.StringArrayAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class InvoiceApplyBaseSubmitItemClickListener implements
		AdapterView.OnItemClickListener {
	final V3SettlementInvoiceApplyBaseSubmitActivity activity;

	final Button button;
	final StringArrayAdapter adapter;
	final PopupWindow popupWindow;

	InvoiceApplyBaseSubmitItemClickListener(
			V3SettlementInvoiceApplyBaseSubmitActivity v3SettlementInvoiceApplyBaseSubmitActivity,
			Button button, StringArrayAdapter adapter,
			PopupWindow popupWindow) {
		this.activity = v3SettlementInvoiceApplyBaseSubmitActivity;
		this.button = button;
		this.adapter = adapter;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// The position is kept on the button as a string tag; for example, row 3 is stored as "3".
		button.setTag(position + "");
		// 设置开票单位名称
		if (button.getId() == R.id.company_name_btn) {
			if (position == 0) {
				activity.showInvoiceInfo(new InvoiceInfo());
			} else {
				// Row 3 reads mInvoiceList index 2, because row 0 is the empty entry and has no
				// element in the list.
				activity.showInvoiceInfo(activity.mInvoiceList.get(position - 1));
			}
		}
		// 设置收件信息
		if (button.getId() == R.id.contacts_name_btn) {
			if (position == 0) {
				activity.showSender(new SendAddress());
			} else {
				activity.showSender(activity.mSenderList.get(position - 1));
			}
		}
		// The label is read from the adapter at the raw position, so the adapter's items include
		// the leading entry as well.
		button.setText(adapter.getItemAt(position).toString());
		popupWindow.dismiss();
		NBSEventTraceEngine.onItemClickExit();
	}
}

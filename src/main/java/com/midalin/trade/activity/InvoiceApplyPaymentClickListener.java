/*
 * Routes clicks on the payment invoice-apply query screen by view id. Back finishes the activity,
 * the two selector buttons open a popup of names with a type code, and the two date fields open a
 * picker. Query first validates the start/stop range with V3RangePickerView.check and stops if
 * that fails. Otherwise it hides the soft keyboard from the three input fields and calls
 * requestListQuery.
 */
package com.midalin.trade.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.midalin.trade.R;
import com.midalin.trade.view.V3RangePickerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class InvoiceApplyPaymentClickListener implements View.OnClickListener {
	final V3SettlementInvoiceApplyPaymentActivity activity;

	InvoiceApplyPaymentClickListener(
			V3SettlementInvoiceApplyPaymentActivity v3SettlementInvoiceApplyPaymentActivity) {
		this.activity = v3SettlementInvoiceApplyPaymentActivity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		int id = v.getId();
		if (id == R.id.back_btn) {
			// 返回
			activity.finish();
		} else if (id == R.id.query_button) {
			// 查询
			if (!V3RangePickerView.check(activity, activity.startCalendar,
					activity.stopCalendar)) {
				// The early return skips the exit call at the end, so exit is made here to keep
				// the enter and exit calls paired.
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(
					activity.settlementIdText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(
					activity.sellerNoEdit.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(
					activity.sellerNameEdit.getWindowToken(), 0);
			activity.requestListQuery();
		} else if (id == R.id.goods_name_btn) {
			// Type 0 marks goods and type 1 marks ticket status.
			// InvoiceApplyPaymentPopupItemListener uses the same codes to decide which id array to
			// read.
			activity.showPopupWindow((Button) v, activity.goodsNames, 0);
		} else if (id == R.id.ticket_stat_btn) {
			activity.showPopupWindow((Button) v, activity.tStatNames, 1);
		} else if (id == R.id.start_time_text) {
			activity.showTimerPicker(activity.startTimeText);
		} else if (id == R.id.stop_time_text) {
			activity.showTimerPicker(activity.stopTimeText);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}

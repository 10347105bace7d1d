/*
 * Routes clicks on the storage invoice-apply query screen by view id. Query validates the date
 * range and, if it is valid, hides the keyboard from the warehouse-name field and requests the
 * list. The status button opens a popup of status names, and the two date fields open a picker.
 * Reset clears the form through resetViews, and back finishes the activity.
 */
package com.midalin.trade.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.midalin.trade.R;
import com.midalin.trade.view.V3RangePickerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class InvoiceApplyStorageClickListener implements View.OnClickListener {
	final V3SettlementInvoiceApplyStorageActivity activity;

	InvoiceApplyStorageClickListener(
			V3SettlementInvoiceApplyStorageActivity v3SettlementInvoiceApplyStorageActivity) {
		this.activity = v3SettlementInvoiceApplyStorageActivity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		int id = v.getId();
		if (id == R.id.query_button) {
			if (!V3RangePickerView.check(activity, activity.startCalendar,
					activity.stopCalendar)) {
				// The return skips the final exit call, so exit is made here to keep the trace
				// calls balanced.
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(
					activity.edit_warehouse_name.getWindowToken(), 0);
			activity.requestSettlementListQuery();
		} else if (id == R.id.btn_invoice_status) {
			activity.showPopupWindow((Button) v, activity.InvoiceStatusNames);
		} else if (id == R.id.start_time_text) {
			activity.showTimerPicker(activity.startTimeText);// 选择日期
		} else if (id == R.id.stop_time_text) {
			activity.showTimerPicker(activity.stopTimeText);// 选择日期
		} else if (id == R.id.reset_button) {
			// Reset does not reach the query path; no request is sent from this branch.
			activity.resetViews();
		} else if (id == R.id.btn_back) {
			activity.finish();
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}

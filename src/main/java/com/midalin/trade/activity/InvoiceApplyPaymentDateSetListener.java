/*
 * Receives the date chosen for either the start field or the stop field of the payment query
 * screen. The field is chosen by the id of the text view the listener was built with. It updates
 * the matching calendar, shows the date with slashes, and stores the text with dashes in startTime
 * or stopTime.
 */
package com.midalin.trade.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.midalin.core.utils.NumberFormatter;
import com.midalin.trade.R;

class InvoiceApplyPaymentDateSetListener implements DatePickerDialog.OnDateSetListener {
	final V3SettlementInvoiceApplyPaymentActivity activity;
	final TextView dateTextView;

	InvoiceApplyPaymentDateSetListener(
			V3SettlementInvoiceApplyPaymentActivity v3SettlementInvoiceApplyPaymentActivity,
			TextView dateTextView) {
		this.activity = v3SettlementInvoiceApplyPaymentActivity;
		this.dateTextView = dateTextView;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		int vid = dateTextView.getId();
		if (vid == R.id.start_time_text) {
			activity.startCalendar.set(year, month, dayOfMonth);
			activity.startTimeText.setText(year + "/"
					+ NumberFormatter.formatMonthDay(month + 1, dayOfMonth));
			activity.startTime = activity.startTimeText.getText().toString()
					.replace("/", "-");
		}

		if (vid == R.id.stop_time_text) {
			activity.stopCalendar.set(year, month, dayOfMonth);
			activity.stopTimeText.setText(year + "/"
					+ NumberFormatter.formatMonthDay(month + 1, dayOfMonth));
			activity.stopTime = activity.stopTimeText.getText().toString()
					.replace("/", "-");
		}
	}
}

/*
 * Stores the date picked for the start or stop field of the receipt query screen. The field is
 * chosen by the id of the text view given at construction. It sets the matching calendar, shows
 * the date with slashes, and keeps the text in startTime or stopTime with the slashes removed.
 */
package com.midalin.trade.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.midalin.core.utils.NumberFormatter;
import com.midalin.trade.R;

class ReceiptQueryDateSetListener implements DatePickerDialog.OnDateSetListener {
	final V3SettlementCapitalBankFundReceiptQueryActivity activity;
	final TextView dateTextView;

	/** 日期选择 */
	ReceiptQueryDateSetListener(
			V3SettlementCapitalBankFundReceiptQueryActivity v3SettlementCapitalBankFundReceiptQueryActivity,
			TextView dateTextView) {
		this.activity = v3SettlementCapitalBankFundReceiptQueryActivity;
		this.dateTextView = dateTextView;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		int vid = dateTextView.getId();
		if (vid == R.id.start_time_text) {
			activity.startCalendar.set(year, month, dayOfMonth);
			activity.startText.setText(year + "/"
					+ NumberFormatter.formatMonthDay(month + 1, dayOfMonth));
			// Unlike the invoice screens, slashes are deleted rather than turned into dashes, so
			// the stored string is the displayed text with no separators.
			activity.startTime = activity.startText.getText().toString()
					.replace("/", "");
		}
		if (vid == R.id.stop_time_text) {
			activity.stopCalendar.set(year, month, dayOfMonth);
			activity.stopText.setText(year + "/"
					+ NumberFormatter.formatMonthDay(month + 1, dayOfMonth));
			activity.stopTime = activity.stopText.getText().toString()
					.replace("/", "");
		}
	}
}

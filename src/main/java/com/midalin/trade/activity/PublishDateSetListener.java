/*
 * Receives the date chosen in the picker for one of the four notice date fields. It stores the
 * date in the activity calendar that matches the field's id, then writes it back into the field as
 * year, slash, then the formatted month and day.
 */
package com.midalin.trade.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.midalin.core.utils.NumberFormatter;
import com.midalin.trade.R;

class PublishDateSetListener implements DatePickerDialog.OnDateSetListener {

	final V3NoticeActivity activity;
	final TextView view;

	PublishDateSetListener(V3NoticeActivity noticeActivity, TextView textView) {
		this.activity = noticeActivity;
		this.view = textView;
	}

	public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
		int viewId = this.view.getId();
		if (viewId == R.id.publish_start_time_text) {
			// Calendar.set with three arguments changes only year, month and day; the existing
			// time of day stays as it was.
			this.activity.publishStartCalendar.set(year, month, dayOfMonth);
		} else if (viewId == R.id.publish_stop_time_text) {
			this.activity.publishStopCalendar.set(year, month, dayOfMonth);
		} else if (viewId == R.id.due_start_time_text) {
			this.activity.dueStartCalendar.set(year, month, dayOfMonth);
		} else if (viewId == R.id.due_stop_time_text) {
			this.activity.dueStopCalendar.set(year, month, dayOfMonth);
		}

		StringBuilder dateText = new StringBuilder();
		dateText.append(year).append("/");
		// The picker's month is zero-based, so 1 is added for display. For example, March 5
		// arrives as month 2 and day 5 and is passed as formatMonthDay(3, 5).
		dateText.append(NumberFormatter.formatMonthDay(month + 1, dayOfMonth));
		this.view.setText(dateText.toString());
	}

}

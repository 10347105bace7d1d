/*
 * Writes a date picked in the date dialog back to the query screen. The text view given at
 * construction selects the target. The start field updates startCalendar, startTimeText and
 * startTime. The stop field updates the matching stop members. Any other id changes nothing.
 */
package com.midalin.trade.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.midalin.core.utils.NumberFormatter;
import com.midalin.trade.R;

class SettlementQueryDateSetListener implements DatePickerDialog.OnDateSetListener {
    final V3SettlementListQueryActivity activity;
    final TextView timeText;

    SettlementQueryDateSetListener(V3SettlementListQueryActivity v3SettlementListQueryActivity, TextView textView) {
        this.activity = v3SettlementListQueryActivity;
        this.timeText = textView;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        int id = timeText.getId();
        if (id == R.id.start_time_text) {
            // DatePicker gives a 0-based month, as Calendar uses, so it goes to set unchanged and
            // is shown as month + 1.
            activity.startCalendar.set(year, month, day);
            activity.startTimeText.setText(year
                    + "/"
                    + NumberFormatter.formatMonthDay(month + 1, day));
            // startTime is the displayed text with every '/' replaced by '-'. That covers the
            // separator after the year and any slash that formatMonthDay emits.
            activity.startTime = activity.startTimeText
                    .getText().toString().replace("/", "-");
        } else if (id == R.id.stop_time_text) {
            // Same steps as the start branch, for the stop calendar, text and string.
            activity.stopCalendar.set(year, month, day);
            activity.stopTimeText.setText(year + "/"
                    + NumberFormatter.formatMonthDay(month + 1, day));
            activity.stopTime = activity.stopTimeText
                    .getText().toString().replace("/", "-");
        }
    }
}

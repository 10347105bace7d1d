/*
 * Stores a date picked for one of four lading bill query fields: estimated picking start and end,
 * and actual picking start and end. The field is chosen by the id of the text view the listener
 * was built with. For that field it sets the calendar, shows the date as text and keeps a
 * dash-separated string copy on the activity. An unknown id changes nothing.
 */
package com.midalin.trade.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.midalin.core.utils.NumberFormatter;
import com.midalin.trade.R;

class SettledLadingBillQueryDateSetListener implements DatePickerDialog.OnDateSetListener {
    final V3SettledLadingBillQueryActivity activity;
    final TextView timeText;

    SettledLadingBillQueryDateSetListener(V3SettledLadingBillQueryActivity activity, TextView timeText) {
        this.activity = activity;
        this.timeText = timeText;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        int i = timeText.getId();
        if (i == R.id.tv_estimate_picking_start_date) {
            // Calendar.set takes the zero-based month as delivered, while the text adds one. A
            // picked March is therefore stored as 2 and shown as month 3.
            activity.eStartCalendar.set(year, monthOfYear, dayOfMonth);
            activity.eStartTimeText.setText(year + "/"
                    + NumberFormatter.formatMonthDay((monthOfYear + 1), dayOfMonth));
            // The string is read back from the text just set, so every "/" in it, including the
            // one after the year, becomes "-".
            activity.eStartTime = activity.eStartTimeText.getText().toString().replace("/", "-");
        } else if (i == R.id.tv_estimate_picking_end_date) {
            activity.eEndCalendar.set(year, monthOfYear, dayOfMonth);
            activity.eEndTimeText.setText(year + "/"
                    + NumberFormatter.formatMonthDay((monthOfYear + 1), dayOfMonth));
            activity.eEndTime = activity.eEndTimeText.getText().toString().replace("/", "-");
        } else if (i == R.id.tv_actual_picking_start_date) {
            activity.aStartCalendar.set(year, monthOfYear, dayOfMonth);
            activity.aStartTimeText.setText(year + "/"
                    + NumberFormatter.formatMonthDay((monthOfYear + 1), dayOfMonth));
            activity.aStartTime = activity.aStartTimeText.getText().toString().replace("/", "-");
        } else if (i == R.id.tv_actual_picking_end_date) {
            activity.aEndCalendar.set(year, monthOfYear, dayOfMonth);
            activity.aEndTimeText.setText(year + "/"
                    + NumberFormatter.formatMonthDay((monthOfYear + 1), dayOfMonth));
            activity.aEndTime = activity.aEndTimeText.getText().toString().replace("/", "-");
        }
    }
}

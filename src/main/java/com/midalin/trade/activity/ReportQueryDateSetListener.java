/*
 * Writes a picked date into the start or stop calendar of the report query screen and shows it as
 * text. It chooses which pair to update by the id of the text view it was built with. Any other id
 * changes nothing.
 */
package com.midalin.trade.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.midalin.core.utils.NumberFormatter;
import com.midalin.trade.R;

class ReportQueryDateSetListener implements DatePickerDialog.OnDateSetListener {

    final V3ReportQueryActivity activity;
    final TextView timeText;

    ReportQueryDateSetListener(V3ReportQueryActivity activity, TextView timeText) {
        this.activity = activity;
        this.timeText = timeText;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        int i = timeText.getId();
        if (i == R.id.start_time_text) {
            // DatePicker months are zero-based and Calendar.set takes them the same way, so only
            // the text adds one. A picked March arrives as 2, is stored as 2 and is shown as month
            // 3.
            activity.startCalendar.set(year, monthOfYear, dayOfMonth);
            activity.startText.setText(year + "/"
                    + NumberFormatter.formatMonthDay((monthOfYear + 1), dayOfMonth));

        } else if (i == R.id.stop_time_text) {
            activity.stopCalendar.set(year, monthOfYear, dayOfMonth);
            activity.stopText.setText(year + "/"
                    + NumberFormatter.formatMonthDay((monthOfYear + 1), dayOfMonth));

        }
    }

}

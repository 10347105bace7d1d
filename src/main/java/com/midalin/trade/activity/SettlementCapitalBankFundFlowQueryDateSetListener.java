/*
 * Receives the date picked for the bank fund flow query. When the bound view is the start date
 * field, it stores the date in the activity's calendar, shows it, and derives both query times
 * from it.
 */
package com.midalin.trade.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.midalin.core.utils.StringUtil;
import com.midalin.trade.R;

class SettlementCapitalBankFundFlowQueryDateSetListener implements DatePickerDialog.OnDateSetListener {
    final V3SettlementCapitalBankFundFlowQueryActivity activity;
    final TextView dateView;

    SettlementCapitalBankFundFlowQueryDateSetListener(V3SettlementCapitalBankFundFlowQueryActivity activity, TextView textView) {
        this.activity = activity;
        this.dateView = textView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Picks for any other bound view are ignored.
        if (this.dateView.getId() == R.id.start_time_text) {
            this.activity.startCalendar.set(year, month, dayOfMonth);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(year);
            stringBuilder.append("/");
            // DatePicker months count from 0, so 1 is added for display; a picked month of 2 is
            // passed to formatMonthDay as 3.
            stringBuilder.append(StringUtil.formatMonthDay(month + 1, dayOfMonth));
            this.activity.startText.setText(stringBuilder.toString());
            // The slashes are removed to form the query time, and stopTime is set to the same
            // value, so start and stop always match after a pick.
            this.activity.startTime = this.activity.startText.getText().toString().replace("/", "");
            this.activity.stopTime = this.activity.startTime;
        }
    }
}

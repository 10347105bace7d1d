/*
 * Routes clicks on the lading-bill query form by view id. Back closes the activity. The query
 * button validates both date ranges, hides the keyboard and starts the query. The status button
 * opens a choice popup, the four date fields each open a date picker bound to their own text view,
 * and reset clears the form through the activity.
 */
package com.midalin.trade.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.midalin.trade.R;
import com.midalin.trade.view.V3RangePickerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettledLadingBillQueryClickListener implements View.OnClickListener {
    final V3SettledLadingBillQueryActivity activity;

    SettledLadingBillQueryClickListener(V3SettledLadingBillQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.back_btn) {
            this.activity.finish();
        } else if (id == R.id.query_button) {
            // The actual picking range is checked first and the estimated range second. If either
            // check fails, the handler returns without querying and calls the exit hook itself, so
            // the enter call is still matched.
            if (!V3RangePickerView.check(this.activity, this.activity.aStartCalendar, this.activity.aEndCalendar)) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (!V3RangePickerView.check(this.activity, this.activity.eStartCalendar, this.activity.eEndCalendar)) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // The keyboard is hidden for both text inputs because either one may hold focus; the
            // zero flag passes no extra hide options.
            InputMethodManager imm = (InputMethodManager) this.activity.getSystemService("input_method");
            imm.hideSoftInputFromWindow(this.activity.edit_lading_bill_id.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(this.activity.edit_warehouse_name.getWindowToken(), 0);
            this.activity.requestLadingBillQuery();
        } else if (id == R.id.btn_lading_bill_status) {
            this.activity.showPopupWindow((Button) v, this.activity.ladingBillStatusCN);
        } else if (id == R.id.tv_estimate_picking_start_date) {
            this.activity.showTimerPicker(this.activity.eStartTimeText);
        } else if (id == R.id.tv_estimate_picking_end_date) {
            this.activity.showTimerPicker(this.activity.eEndTimeText);
        } else if (id == R.id.tv_actual_picking_start_date) {
            this.activity.showTimerPicker(this.activity.aStartTimeText);
        } else if (id == R.id.tv_actual_picking_end_date) {
            this.activity.showTimerPicker(this.activity.aEndTimeText);
        } else if (id == R.id.reset_button) {
            this.activity.resetViews();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

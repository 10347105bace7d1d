/*
 * Handles clicks on the settlement query screen. Query checks the start and stop calendars with
 * V3RangePickerView.check, hides the keyboard from the three input fields and sends the list
 * query. The goods button opens a popup of goodsNames, and each time field opens a date picker for
 * itself. SettlementQueryDateSetListener writes the startCalendar and stopCalendar that check
 * reads.
 */
package com.midalin.trade.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.midalin.trade.R;
import com.midalin.trade.view.V3RangePickerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettlementQueryClickListener implements View.OnClickListener {

    final V3SettlementListQueryActivity activity;


    SettlementQueryClickListener(V3SettlementListQueryActivity v3SettlementListQueryActivity) {
        this.activity = v3SettlementListQueryActivity;

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.back_btn) {
            activity.finish();
        } else if (id == R.id.query_button) {
            // If the range check fails, the click ends here. The trace exit is called before
            // return so this enter still gets its matching exit.
            if (!V3RangePickerView.check(activity,
                    activity.startCalendar, activity.stopCalendar)) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // The keyboard is hidden using each of the three fields' window tokens in turn,
            // whichever field holds focus, before the query is sent.
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    activity.settlementIdText.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(activity.startTimeText.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(activity.stopTimeText.getWindowToken(), 0);
            activity.requestSettlementListQuery();
        } else if (id == R.id.goods_name_btn) {
            // The clicked view is passed on as a Button; SettlementQueryGoodsItemClickListener
            // later writes the chosen name onto goodsNameButton.
            activity.showPopupWindow((Button) v, activity.goodsNames);
        } else if (id == R.id.start_time_text) {
            // Each time field passes itself, so the picker result can be matched back to the start
            // or stop field by its id.
            activity.showTimerPicker(activity.startTimeText);
        } else if (id == R.id.stop_time_text) {
            activity.showTimerPicker(activity.stopTimeText);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

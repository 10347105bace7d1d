/*
 * Routes clicks on the report query screen. Back finishes the activity, and the selector buttons
 * open a popup with a string list and a numeric type code. Reset and query act on the current
 * query type, and the two time texts open date pickers. The codes 1, 4, 2 and 5 are the ones
 * ReportQueryPopupItemClickListener switches on to decide which button and id to update.
 */
package com.midalin.trade.activity;

import android.view.View;
import android.widget.Button;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ReportQueryClickListener implements View.OnClickListener {

    final V3ReportQueryActivity activity;

    ReportQueryClickListener(V3ReportQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.back_btn) {
            activity.finish();

        } else if (i == R.id.report_type_btn) {
            activity.showPopupWindow((Button) v,
                    activity.queryTypeStrs, 1);

        } else if (activity.typeIndex == 5
                && i == R.id.btn_field2) {
            activity.showPopupWindow((Button) v,
                    activity.mCommodityNames,
                    4);

        } else if (activity.typeIndex == 9
                && i == R.id.btn_field3) {
            activity.showPopupWindow((Button) v,
                    activity.mFeeCourseNames,
                    2);

        } else if (R.id.btn_jszhzj_jylx == i) {
            Button btn_jylx = (Button) v;
            activity.showPopupWindow(btn_jylx, activity.mTradeTypes,
                    5);

        } else if (i == R.id.reset_button) {
            activity.resetCurrentQueryTypeViews();

        } else if (i == R.id.query_button) {
            // The query request is sent only when isCanQuery returns true. Otherwise the click has
            // no effect.
            if (activity.isCanQuery()) {
                activity.requestReportQuery();
            }

        } else if (i == R.id.start_time_text) {
            activity.showTimerPicker(activity.startText);

        } else if (i == R.id.stop_time_text) {
            activity.showTimerPicker(activity.stopText);

        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

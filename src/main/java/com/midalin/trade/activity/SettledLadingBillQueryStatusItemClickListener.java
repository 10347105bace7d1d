/*
 * Applies a lading bill status chosen in the popup. It stores the status id on the activity, shows
 * the chosen name on the status button and closes the popup.
 */
package com.midalin.trade.activity;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettledLadingBillQueryStatusItemClickListener implements AdapterView.OnItemClickListener {
    final V3SettledLadingBillQueryActivity activity;
    final String[] statusNames;

    SettledLadingBillQueryStatusItemClickListener(V3SettledLadingBillQueryActivity activity, String[] statusNames) {
        this.activity = activity;
        this.statusNames = statusNames;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Position 0 stores an empty id instead of reading ladingBillStatusId. Other positions
        // read that array at the same index as statusNames, so the two arrays must line up.
        if (position == 0) {
            activity.ldBillStatusId = "";
        } else {
            activity.ldBillStatusId = activity.ladingBillStatusId[position];
        }
        activity.btn_lading_bill_status.setText(statusNames[position]);
        // Clearing the reference after dismissing lets later checks see that no popup is open.
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            activity.popupWindow = null;
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}

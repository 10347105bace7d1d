/*
 * Click handler for a warning row's checkbox. It writes the checkbox's current checked state into
 * the shared V3WarningActivity.checkedRows map under the row position, between the trace engine's
 * enter and exit calls.
 */
package com.midalin.trade.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.midalin.trade.activity.V3WarningActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class WarningCheckListener implements View.OnClickListener {
    final CheckBox checkBox;
    final int position;
    WarningCheckListener(CheckBox checkBox,int position) {
        this.checkBox=checkBox;
        this.position =position;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (checkBox.isChecked()) {
            V3WarningActivity.checkedRows.put(position,true);
        } else {
            V3WarningActivity.checkedRows.put(position,false);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Opens the query list detail screen for a tapped row. It passes the list activity's index as
 * "type" and the row position shifted down by one as "number".
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class HoldDetailQueryItemClickListener implements AdapterView.OnItemClickListener {

    final V3ReportHoldDetailQueryListActivity activity;

    HoldDetailQueryItemClickListener(V3ReportHoldDetailQueryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = new Intent(activity,
                V3ReportQueryListDetailActivity.class);
        intent.putExtra("type", activity.index);
        // A row at position p is sent as p - 1, so position 1 becomes number 0 and position 0
        // becomes -1.
        intent.putExtra("number", position - 1);
        activity.startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }
}

/*
 * Opens the holding settlement detail screen for a tapped row of the settlement detail query list.
 * It passes only the row number and no type extra.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettledHoldingSettlementDetailQueryItemClickListener implements
        AdapterView.OnItemClickListener {

    final V3ReportSettledHoldingSettlementDetailQueryListActivity activity;

    SettledHoldingSettlementDetailQueryItemClickListener(V3ReportSettledHoldingSettlementDetailQueryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = new Intent(activity,
                V3ReportSettledHoldingSettlementDetailActivity.class);
        // Position p is sent as p - 1, so position 1 becomes number 0 and position 0 becomes -1.
        intent.putExtra("number", position - 1);
        activity.startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

}

/*
 * Opens the bank fund flow detail screen for a tapped row. It passes no row data, only the row
 * index under the "position" key.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettlementCapitalBankFundFlowQueryItemClickListener implements AdapterView.OnItemClickListener {
    final V3SettlementCapitalBankFundFlowQueryListActivity activity;

    SettlementCapitalBankFundFlowQueryItemClickListener(V3SettlementCapitalBankFundFlowQueryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, pos, this);
        Intent _intent = new Intent(this.activity, V3SettlementCapitalBankFundFlowDetailActivity.class);
        // pos is the zero-based index of the tapped row within the list's adapter.
        _intent.putExtra("position", pos);
        this.activity.startActivity(_intent);
        NBSEventTraceEngine.onItemClickExit();
    }
}

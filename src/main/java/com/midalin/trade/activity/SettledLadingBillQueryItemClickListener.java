/*
 * Opens the settled lading bill detail screen for a tapped list row. It passes along the current
 * query filters and the chosen bill, so the detail screen receives the same search context.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midalin.core.model.http.StorageBill;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettledLadingBillQueryItemClickListener implements AdapterView.OnItemClickListener {
    final V3SettledLadingBillQueryListActivity activity;

    SettledLadingBillQueryItemClickListener(V3SettledLadingBillQueryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, pos, this);
        // Without an adapter there are no rows to read, so the tap is ignored apart from the trace
        // calls.
        if (this.activity.adapter != null) {
            Intent intent;
            // Position and bill number are stored on the activity before they are copied into the
            // intent, so the activity keeps the last selection after the detail screen opens.
            this.activity.selectedPosion = pos;
            this.activity.selectedLadingBillNo = ((StorageBill) this.activity.adapter.getItem(pos)).getLadingBillNo();
            intent = new Intent(this.activity, V3SettledLadingBillDetailActivity.class);
            // The receiving screen has to read these exact key strings; a key renamed on only one
            // side leaves that value unset there.
            intent.putExtra("ladingBillId", this.activity.ladingBillId);
            intent.putExtra("warehouseName", this.activity.warehouseName);
            intent.putExtra("ldBillStatusId", this.activity.ldBillStatusId);
            intent.putExtra("eStartTime", this.activity.eStartTime);
            intent.putExtra("eEndTime", this.activity.eEndTime);
            intent.putExtra("aStartTime", this.activity.aStartTime);
            intent.putExtra("aEndTime", this.activity.aEndTime);
            intent.putExtra("selectedPosion", this.activity.selectedPosion);
            intent.putExtra("selectedLadingBillNo", this.activity.selectedLadingBillNo);
            this.activity.startActivity(intent);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}

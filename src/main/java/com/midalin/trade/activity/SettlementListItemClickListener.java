/*
 * Turns a tap on a settlement list row into a settlement detail request made by the owning
 * activity, looking up the row's settlement id through the activity's adapter.
 */
package com.midalin.trade.activity;

import android.view.View;
import android.widget.AdapterView;

import com.midalin.core.model.http.SettlementListItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettlementListItemClickListener implements AdapterView.OnItemClickListener
{

    V3SettlementListQueryListActivity activity;

    SettlementListItemClickListener(V3SettlementListQueryListActivity activity)
    {

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        String settlementId = "";
        // With no adapter the id stays empty, and the detail request is still made with it.
        if (this.activity.adapter != null)
        {
            settlementId = ((SettlementListItem) this.activity.adapter.getItem(position)).getSettlementId();
        }
        this.activity.requestSettlementDetailQuery(settlementId);
        NBSEventTraceEngine.onItemClickExit();
    }

}

/*
 * Finishes the settlement warehouse selection screen when its back button is clicked. No setResult
 * is called here, so the caller gets any result set earlier, which is cancelled by default.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class WarehouseSelectBackClickListener implements View.OnClickListener
{
    V3SettlementWarehouseSelectActivity activity;

    WarehouseSelectBackClickListener(V3SettlementWarehouseSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.back_btn)
        {
            this.activity.finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}

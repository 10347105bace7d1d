/*
 * Closes the settlement list query screen when its back button is clicked; clicks from any other
 * view are only traced, because the view id is checked before finishing.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettlementListBackClickListener implements View.OnClickListener
{

    V3SettlementListQueryListActivity activity;

    SettlementListBackClickListener(V3SettlementListQueryListActivity activity)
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

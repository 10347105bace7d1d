/*
 * Handles the trust query list's toolbar: back finishes the screen, and refresh shows the
 * activity's dialog and then asks it to query trusts again.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class TrustListClickListener implements View.OnClickListener
{

    V3TrustQueryListActivity activity;

    TrustListClickListener(V3TrustQueryListActivity activity)
    {

        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.back_btn)
        {

            this.activity.finish();
        }
        else if (id == R.id.refresh_btn)
        {
            // The dialog is shown before the request starts, so it is already up while the query
            // runs.
            this.activity.showDialog();
            this.activity.requestTrustQuery();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}

/*
 * Handles the turnover list's toolbar: back finishes the screen, and refresh shows the activity's
 * dialog and then asks it for turnover details again.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class TurnoverListClickListener implements View.OnClickListener
{

    V3TrunoverQueryListActivity activity;

    TurnoverListClickListener(V3TrunoverQueryListActivity activity)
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
            // Showing the dialog first keeps it up while the request runs.
            this.activity.showDialog();
            this.activity.requestTurnoverDeatil();

        }
        NBSEventTraceEngine.onClickEventExit();
    }

}

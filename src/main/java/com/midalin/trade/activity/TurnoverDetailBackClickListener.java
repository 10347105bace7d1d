/*
 * Finishes the turnover detail screen on any click; like the trust detail back listener, it does
 * not check the view id.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class TurnoverDetailBackClickListener implements View.OnClickListener
{

    V3TrunoverDetailActivity activity;

    TurnoverDetailBackClickListener(V3TrunoverDetailActivity activity)
    {

        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }

}

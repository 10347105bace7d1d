/*
 * Click listener for OpenAccountTestActivity whose handler only reports click entry and exit to
 * the tracing engine.
 */
package com.nortevio.ytxmobile.demo;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class OpenAccountTestActivity$2
    implements View.OnClickListener
{

    OpenAccountTestActivity$2(OpenAccountTestActivity openaccounttestactivity)
    {
        activity = openaccounttestactivity;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    final OpenAccountTestActivity activity;
}

/*
 * Click listener bound to an OpenAccountTestActivity. It opens a WebViewActivity on a fixed local
 * test page titled test.
 */
package com.nortevio.ytxmobile.demo;

import android.content.Intent;
import android.view.View;

import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class OpenAccountTestActivity$1
    implements View.OnClickListener
{

    OpenAccountTestActivity$1(OpenAccountTestActivity openaccounttestactivity)
    {
        activity = openaccounttestactivity;
    }

    @Override
    public void onClick(View view)
    {
        // The enter and exit calls wrap the handler so the tracing agent can time the click; exit
        // runs after startActivity returns.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        Intent intent = WebViewActivity.a(activity, "http://192.168.1.201:8080", "test", false, null);
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }

    final OpenAccountTestActivity activity;
}

/*
 * Closes the tips popup through V3TipsView.dismissPopWindow, between the paired
 * NBSEventTraceEngine enter and exit calls of the click.
 */
package com.midalin.trade.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * The "知道了" label: closes the tips popup.
 */
class TipsDismissClickListener implements View.OnClickListener {
    final V3TipsView tipsView;

    TipsDismissClickListener(V3TipsView view) {
        tipsView = view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        tipsView.dismissPopWindow();
        NBSEventTraceEngine.onClickEventExit();
    }
}

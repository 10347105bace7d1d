/*
 * Shows the V3TipsView's popup, between the paired NBSEventTraceEngine enter and exit calls of the
 * click.
 */
package com.midalin.trade.view;

import android.view.Gravity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Shows the tips popup over the whole window.
 */
class TipsClickListener implements View.OnClickListener {
    final V3TipsView tipsView;

    TipsClickListener(V3TipsView view) {
        tipsView = view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Anchored to tipsView's window with Gravity.CENTER and zero offsets, so the popup sits in
        // the middle of that window; mPop must be built before a click.
        tipsView.mPop.showAtLocation(tipsView, Gravity.CENTER, 0, 0);
        NBSEventTraceEngine.onClickEventExit();
    }
}

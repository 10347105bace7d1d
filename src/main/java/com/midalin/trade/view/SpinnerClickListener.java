/*
 * Opens the list of the V3SpinnerView it was built with, between the paired NBSEventTraceEngine
 * enter and exit calls of the click.
 */
package com.midalin.trade.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Opens the spinner's list under it.
 */
class SpinnerClickListener implements View.OnClickListener {
    final V3SpinnerView spinnerView;

    SpinnerClickListener(V3SpinnerView view) {
        spinnerView = view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The list is built and placed by V3SpinnerView.showList.
        spinnerView.showList();
        NBSEventTraceEngine.onClickEventExit();
    }
}

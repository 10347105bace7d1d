package com.midalin.trade.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Cancels the 启用: closes the question and leaves the warnings as they are.
 */
class StartWarningCancelListener implements View.OnClickListener {
    final WarningClickListener listener;

    StartWarningCancelListener(WarningClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (listener.activity.mDialog != null && listener.activity.mDialog.isShowing()) {
            listener.activity.mDialog.dismiss();
        }
        listener.activity.mDialog = null;
        NBSEventTraceEngine.onClickEventExit();
    }
}

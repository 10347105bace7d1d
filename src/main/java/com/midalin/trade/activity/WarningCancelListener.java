package com.midalin.trade.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Cancels a question of the warning screen (删除, 启用, 停用): closes it and leaves the warnings as they are.
 */
class WarningCancelListener implements View.OnClickListener {
    final WarningClickListener listener;

    WarningCancelListener(WarningClickListener listener) {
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

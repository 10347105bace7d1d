package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.db.WarningEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Confirms the 停用 of one warning.
 */
class StopWarningConfirmListener implements View.OnClickListener {
    final WarningClickListener listener;
    final WarningEntity data;

    StopWarningConfirmListener(WarningClickListener listener, WarningEntity data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        data.setValidFlag(0);
        data.save(listener.activity);
        listener.activity.afterAction();
        NBSEventTraceEngine.onClickEventExit();
    }
}

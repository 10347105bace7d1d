package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.db.WarningEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Confirms the 停用 of every checked warning.
 */
class StopAllWarningConfirmListener implements View.OnClickListener {
    final WarningClickListener listener;

    StopAllWarningConfirmListener(WarningClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        for (int i = 0; i < V3WarningActivity.hashMap.size(); i++) {
            if (Boolean.TRUE.equals(V3WarningActivity.hashMap.get(i))) {
                WarningEntity w = listener.activity.adapter.getWarning(i);
                w.setValidFlag(0);
                w.save(listener.activity);
            }
        }
        listener.activity.afterAction();
        NBSEventTraceEngine.onClickEventExit();
    }
}

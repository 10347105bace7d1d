/*
 * Sets the valid flag of every checked warning to the stored value and saves each one, then calls
 * afterAction once. The one-argument constructor uses 1, and the 停用 subclass passes 0.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.db.WarningEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Confirms the 启用 (flag 1; 停用 passes 0) of every checked warning.
 */
class StartAllWarningConfirmListener implements View.OnClickListener {
    final WarningClickListener listener;
    final int flag;

    StartAllWarningConfirmListener(WarningClickListener listener) {
        this(listener, 1);
    }

    StartAllWarningConfirmListener(WarningClickListener listener, int flag) {
        this.listener = listener;
        this.flag = flag;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Index i of the static checkedRows matches adapter row i. Only entries equal to
        // Boolean.TRUE count, so an unchecked row or a null entry is left unchanged.
        for (int i = 0; i < V3WarningActivity.checkedRows.size(); i++) {
            if (Boolean.TRUE.equals(V3WarningActivity.checkedRows.get(i))) {
                WarningEntity w = listener.activity.adapter.getWarning(i);
                // The flag is set before save, so the saved warning carries the new value.
                w.setValidFlag(flag);
                w.save(listener.activity);
            }
        }
        listener.activity.afterAction();
        NBSEventTraceEngine.onClickEventExit();
    }
}

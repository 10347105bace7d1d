/*
 * Deletes every warning whose row is checked, then calls afterAction on the warning screen once,
 * even when nothing was checked.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.db.WarningEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Confirms the 删除 of every checked warning.
 */
class DeleteAllWarningConfirmListener implements View.OnClickListener {
    final WarningClickListener listener;

    DeleteAllWarningConfirmListener(WarningClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The static checkedRows is indexed like the adapter's rows, so entry i maps to
        // getWarning(i). Only entries equal to Boolean.TRUE count. For example, checks [true,
        // false, null] delete row 0 only.
        for (int i = 0; i < V3WarningActivity.checkedRows.size(); i++) {
            if (Boolean.TRUE.equals(V3WarningActivity.checkedRows.get(i))) {
                WarningEntity w = listener.activity.adapter.getWarning(i);
                w.delete(listener.activity);
            }
        }
        listener.activity.afterAction();
        NBSEventTraceEngine.onClickEventExit();
    }
}

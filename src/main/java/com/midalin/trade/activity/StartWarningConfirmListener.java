/*
 * Sets the valid flag of one warning (1 by default, 0 from the 停用 subclass), saves it through the
 * warning screen, then calls afterAction.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.db.WarningEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Confirms the 启用 (flag 1; 停用 passes 0) of one warning.
 */
class StartWarningConfirmListener implements View.OnClickListener {
    final WarningClickListener listener;
    final WarningEntity data;
    final int flag;

    StartWarningConfirmListener(WarningClickListener listener, WarningEntity data) {
        this(listener, data, 1);
    }

    StartWarningConfirmListener(WarningClickListener listener, WarningEntity data, int flag) {
        this.listener = listener;
        this.data = data;
        this.flag = flag;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The order matters: setValidFlag comes before save so the saved warning carries the new
        // flag, and afterAction runs only after both.
        data.setValidFlag(flag);
        data.save(listener.activity);
        listener.activity.afterAction();
        NBSEventTraceEngine.onClickEventExit();
    }
}

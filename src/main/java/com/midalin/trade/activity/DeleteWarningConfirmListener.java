/*
 * Deletes the one warning it was built with when the confirm button is tapped, then calls
 * afterAction on the warning screen.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.db.WarningEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Confirms the 删除 of one warning.
 */
class DeleteWarningConfirmListener implements View.OnClickListener {
    final WarningClickListener listener;
    final WarningEntity data;

    DeleteWarningConfirmListener(WarningClickListener listener, WarningEntity data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The delete runs before afterAction, so afterAction runs after this warning is gone. The
        // warning screen is passed as the context of the delete.
        data.delete(listener.activity);
        listener.activity.afterAction();
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Cancel button of the delete confirmation built in SenderInfoManageMenuItemClickListener. It
 * reaches the management activity through that parent listener and closes its mDialog.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SenderInfoDeleteCancelListener implements View.OnClickListener {
    final SenderInfoManageMenuItemClickListener parent;

    SenderInfoDeleteCancelListener(
            SenderInfoManageMenuItemClickListener senderInfoManageMenuItemClickListener) {
        this.parent = senderInfoManageMenuItemClickListener;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Nulling mDialog reopens the guard in onMenuItemClick, which builds a new dialog only
        // when mDialog is null or hidden.
        if (parent.activity.mDialog != null && parent.activity.mDialog.isShowing()) {
            parent.activity.mDialog.dismiss();
            parent.activity.mDialog = null;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

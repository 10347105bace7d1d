/*
 * Confirm button of the sender delete dialog. It sends a delete request for the sender id captured
 * when the dialog was built, then closes the dialog and clears the activity's mDialog.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SenderInfoDeleteConfirmListener implements View.OnClickListener {
    final SenderInfoManageMenuItemClickListener parent;
    /**
     * Address id of the swiped row, fixed when the dialog was built. The request targets that row
     * even if the list changes while the dialog is open.
     */
    final String senderId;

    SenderInfoDeleteConfirmListener(
            SenderInfoManageMenuItemClickListener senderInfoManageMenuItemClickListener, String sendId) {
        this.parent = senderInfoManageMenuItemClickListener;
        this.senderId = sendId;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The delete request is issued before the dialog is closed, and both happen on every
        // click.
        parent.activity.requestDeleteSenderInfo(senderId);
        if (parent.activity.mDialog != null && parent.activity.mDialog.isShowing()) {
            parent.activity.mDialog.dismiss();
            parent.activity.mDialog = null;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

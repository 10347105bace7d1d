/*
 * Closes the dialog held by the owner's activity when the view is clicked. NBSEventTraceEngine
 * enter and exit calls wrap the handler.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 点击后关闭提示框
 */
class DialogDismissClickListener implements View.OnClickListener {
    final DialogLauncher owner;

    DialogDismissClickListener(DialogLauncher owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The null and isShowing checks make a repeated click, or a click after the dialog has
        // closed, do nothing. Clearing the field afterwards records that no dialog is open.
        if (owner.activity.mDialog != null && owner.activity.mDialog.isShowing()) {
            owner.activity.mDialog.dismiss();
            owner.activity.mDialog = null;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

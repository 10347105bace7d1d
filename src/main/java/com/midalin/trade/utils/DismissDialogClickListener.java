/*
 * Click listener that closes its AlertDialog when the dialog is non-null and still showing,
 * wrapped in NBSEventTraceEngine enter and exit calls; showConfirmDialog uses it for its cancel
 * button.
 */
package com.midalin.trade.utils;

import android.app.AlertDialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

final class DismissDialogClickListener implements View.OnClickListener {

    final AlertDialog dialog;

    DismissDialogClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (dialog != null
                && dialog.isShowing()) {
            dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

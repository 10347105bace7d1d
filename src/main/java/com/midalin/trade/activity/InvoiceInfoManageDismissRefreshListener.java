/*
 * Click handler that closes the management activity's filter popup and then asks the activity to
 * refresh its list, between trace calls.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class InvoiceInfoManageDismissRefreshListener implements View.OnClickListener {
    final V3SettlementInvoiceInfoManageActivity activity;

    InvoiceInfoManageDismissRefreshListener(V3SettlementInvoiceInfoManageActivity v3SettlementInvoiceInfoManageActivity) {
        this.activity = v3SettlementInvoiceInfoManageActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // There is no null or isShowing check on pop, so the popup must exist by the time this
        // listener fires.
        activity.pop.dismiss();
        activity.refreshList();
        NBSEventTraceEngine.onClickEventExit();
    }
}

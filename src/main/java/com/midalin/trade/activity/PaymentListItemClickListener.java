/*
 * Forwards a tap on a payment list row to the activity's requestDetail, between item-click trace
 * calls. Only the row position is passed on; the row id and view are not used.
 */
package com.midalin.trade.activity;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PaymentListItemClickListener implements
        AdapterView.OnItemClickListener {
    final V3SettlementInvoicePaymentListActivity activity;

    PaymentListItemClickListener(
            V3SettlementInvoicePaymentListActivity v3SettlementInvoicePaymentListActivity) {
        this.activity = v3SettlementInvoicePaymentListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        activity.requestDetail(position);
        NBSEventTraceEngine.onItemClickExit();
    }
}

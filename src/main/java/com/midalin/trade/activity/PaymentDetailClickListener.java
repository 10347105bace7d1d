/*
 * Click handler on the payment detail screen that opens the invoice-and-sender screen. The view id
 * is never checked, so every view sharing this listener starts that same screen.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PaymentDetailClickListener implements View.OnClickListener {
    final V3SettlementInvoicePaymentDetailActivity activity;

    PaymentDetailClickListener(
            V3SettlementInvoicePaymentDetailActivity v3SettlementInvoicePaymentDetailActivity) {
        this.activity = v3SettlementInvoicePaymentDetailActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        Intent intent = new Intent(activity,
                V3SettlementInvoiceAndSenderActivity.class);
        // Plain startActivity, so no result comes back to this activity.
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}

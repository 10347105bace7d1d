/*
 * Handles the apply button on the payment list. It reloads the activity's selectedList from
 * getIdsData and calls apply only when at least one id is selected. Otherwise it shows a toast.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.utils.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PaymentListApplyClickListener implements View.OnClickListener {
    final V3SettlementInvoicePaymentListActivity activity;

    PaymentListApplyClickListener(
            V3SettlementInvoicePaymentListActivity v3SettlementInvoicePaymentListActivity) {
        this.activity = v3SettlementInvoicePaymentListActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // selectedList is overwritten before the size check, so the activity keeps this click's
        // selection even when it is empty.
        activity.selectedList = activity.getIdsData();
        if (activity.selectedList.size() > 0) {
            activity.apply();
        } else {
            DialogUtils.showToast(activity, "");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

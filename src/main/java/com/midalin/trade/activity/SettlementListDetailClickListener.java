/*
 * Routes clicks on the settlement detail screen. Back finishes the activity, and settled-confirm
 * starts the risk alert with the risk type and value from mSettlementDetailModel. Capital-flow
 * requests the fund flow for that model's settlement id.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettlementListDetailClickListener implements View.OnClickListener {
    final V3SettlementListDetailActivity activity;

    SettlementListDetailClickListener(V3SettlementListDetailActivity v3SettlementListDetailActivity) {
        this.activity = v3SettlementListDetailActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.back_btn) {
            activity.finish();
        } else if (id == R.id.btn_settled_confirm) {
            // mSettlementDetailModel must already be set for this and the capital-flow branch; a
            // null model throws NullPointerException here.
            activity.settledConfirmRiskAlert(activity.mSettlementDetailModel.getConfirmRiskType(), activity.mSettlementDetailModel.getConfirmRiskValue());
        } else if (id == R.id.btn_capital_flow) {
            activity.requestSettlementListFundFlowQuery(activity.mSettlementDetailModel.getSettlementId());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

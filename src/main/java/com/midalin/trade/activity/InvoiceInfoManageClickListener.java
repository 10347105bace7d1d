/*
 * Handles clicks on the invoice-info management screen. Back finishes the activity, the add button
 * opens the add screen for a result, and the search button shows the activity's filter popup at
 * the bottom of the window. Any other id is only traced.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class InvoiceInfoManageClickListener implements View.OnClickListener {
    final V3SettlementInvoiceInfoManageActivity activity;

    InvoiceInfoManageClickListener(V3SettlementInvoiceInfoManageActivity v3SettlementInvoiceInfoManageActivity) {
        this.activity = v3SettlementInvoiceInfoManageActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.back_btn) {
            activity.finish();
        } else if (id == R.id.btn_add_invoice_info) {
            Intent intent = new Intent(activity, V3SettlementInvoiceInfoAddActivity.class);
            // Started with request code 1, so the add screen's result returns to this activity
            // under that code.
            activity.startActivityForResult(intent, 1);
        } else if (id == R.id.btn_search) {
            // 显示筛选器
            activity.pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}

/*
 * Dispatches clicks on the settlement apply screen by view id. The actions are back, a max button
 * that fills in the amount, two toggles that choose online or offline settlement, a warehouse
 * picker opened for a result, the submit button, and a balance refresh. The toggles and the max
 * button write into activity fields; for example, settledType is later passed on by the risk alert
 * listener.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettlementApplyClickListener implements View.OnClickListener {
    final V3SettlementApplyActivity activity;

    SettlementApplyClickListener(V3SettlementApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btn_back) {
            this.activity.finish();
        } else if (id == R.id.btn_max) {
            // Without both a warehouse and a brand, the upper bound is looked up with an empty
            // key. Otherwise the key is warehouseId followed by brandId, so "W1" and "B2" give
            // "W1B2".
            if (TextUtils.isEmpty(this.activity.warehouseId) || TextUtils.isEmpty(this.activity.brandId)) {
                // A bound of zero or less still fills in 1, so this button never puts a value
                // below 1 in the field. A bound of 50 fills in "50".
                if (this.activity.getSettledQuantityRangeUpper("") <= 0) {
                    this.activity.edit_settled_amount.setText("1");
                } else {
                    this.activity.edit_settled_amount.setText("" + this.activity.getSettledQuantityRangeUpper(""));
                }
            } else if (this.activity.getSettledQuantityRangeUpper(this.activity.warehouseId + this.activity.brandId) <= 0) {
                this.activity.edit_settled_amount.setText("1");
            } else {
                this.activity.edit_settled_amount.setText("" + this.activity.getSettledQuantityRangeUpper(this.activity.warehouseId + this.activity.brandId));
            }
        } else if (id == R.id.tv_online) {
            // The selected option gets the orange background and the other one gets gray.
            // settledType becomes "0" for online and "1" for offline.
            this.activity.tv_online.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.v3_bg_btn_orange_default));
            this.activity.tv_offline.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.v3_bg_btn_gray_default));
            this.activity.settledType = "0";
        } else if (id == R.id.tv_offline) {
            this.activity.tv_offline.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.v3_bg_btn_orange_default));
            this.activity.tv_online.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.v3_bg_btn_gray_default));
            this.activity.settledType = "1";
        } else if (id == R.id.rlayout_select_settled_warehouse) {
            Intent intent = new Intent(this.activity, V3SettlementWarehouseSelectActivity.class);
            intent.putExtra("listingId", this.activity.listingId);
            intent.putExtra("listingType", this.activity.listingType);
            // Request code 1 identifies this picker when its result returns to the activity.
            this.activity.startActivityForResult(intent, 1);
        } else if (id == R.id.btn_delist_settle) {
            // The reminder appears only when the activity's own check allows the apply.
            if (this.activity.isCanSettledApply()) {
                this.activity.settledApplyRemind(this.activity.mSettledRemind);
            }
        } else if (id == R.id.refresh_btn) {
            // The dialog is shown first, so it is up while the balance request runs.
            this.activity.showDialog();
            this.activity.requesetSettledAvailableBalance();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

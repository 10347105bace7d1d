/*
 * Handles the filter bar of the order query screen. Each filter button opens a popup list with its
 * own option array and a slot number from 0 to 5. These slots match the cases handled by
 * OrderQueryItemClickListener. Query sends the six current filter values. Reset clears them all to
 * empty strings and labels every button "全部".
 */
package com.midalin.trade.activity;

import android.view.View;
import android.widget.Button;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class OrderQueryClickListener implements View.OnClickListener {
    final V3OrderQueryActivity activity;

    OrderQueryClickListener(V3OrderQueryActivity queryActivity) {
        this.activity = queryActivity;
    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int viewId = view.getId();
        if(viewId == R.id.back_btn) {
            this.activity.finish();
        } else if(viewId == R.id.query_button) {
            // The argument order differs from the field layout: direction comes first, then goods,
            // order id, trade type, entrust type and status.
            this.activity.requestTrustQuery(this.activity.buyflag, this.activity.goodsId, this.activity.order_id, this.activity.tradeType, this.activity.entrustType, this.activity.entrustStatus);
        } else if(viewId == R.id.reset_button) {
            // An empty string means no filter. It is the same value the item listener stores when
            // the first row is chosen.
            this.activity.goodsId = "";
            this.activity.order_id = "";
            this.activity.buyflag = "";
            this.activity.tradeType = "";
            this.activity.entrustType = "";
            this.activity.entrustStatus = "";
            this.activity.goods_name_btn.setText("全部");
            this.activity.order_id_btn.setText("全部");
            this.activity.mvDirection.setText("全部");
            this.activity.mvType.setText("全部");
            this.activity.mvEntrust.setText("全部");
            this.activity.mvStatus.setText("全部");
        } else if(viewId == R.id.goods_name_btn) {
            // The clicked view is cast to Button, so every id that reaches these branches must
            // belong to a Button.
            this.activity.showPopupWindow((Button)view, this.activity.goodsNames, 0);
        } else if(viewId == R.id.order_id_btn) {
            this.activity.showPopupWindow((Button)view, this.activity.orderIds, 1);
        } else if(viewId == R.id.btn_direction) {
            this.activity.showPopupWindow((Button)view, this.activity.directions, 2);
        } else if(viewId == R.id.btn_type) {
            this.activity.showPopupWindow((Button)view, this.activity.types, 3);
        } else if(viewId == R.id.btn_entrust) {
            this.activity.showPopupWindow((Button)view, this.activity.entrust, 4);
        } else if(viewId == R.id.btn_status) {
            this.activity.showPopupWindow((Button)view, this.activity.status, 5);
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}

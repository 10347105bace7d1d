/*
 * Applies a choice made in one of the order query popups. position selects the filter: 0 goods, 1
 * order id, 2 direction, 3 trade type, 4 entrust type, 5 status. itemIndex selects the row in that
 * popup. In each case row 0 clears the filter to an empty string, and the button is labelled with
 * the matching entry of the displayed array. The popup is then dismissed.
 */
package com.midalin.trade.activity;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class OrderQueryItemClickListener implements AdapterView.OnItemClickListener {
    final V3OrderQueryActivity activity;
    final int position;

    OrderQueryItemClickListener(V3OrderQueryActivity context, int pos) {
        this.activity = context;
        this.position = pos;
    }

    public void onItemClick(AdapterView<?> parent, View view, int itemIndex, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, itemIndex, this);
        switch(this.position) {
            case 0:
                if(itemIndex == 0) {
                    this.activity.goodsId = "";
                } else {
                    // The display arrays have an extra leading row, so list entries are offset by
                    // one. For example, row 3 maps to goodsList.get(2).
                    this.activity.goodsId = this.activity.goodsList.get(itemIndex - 1).getGoodsId();
                }

                this.activity.goods_name_btn.setText(this.activity.goodsNames[itemIndex]);
                break;
            case 1:
                if(itemIndex == 0) {
                    this.activity.order_id = "";
                } else {
                    // orderList uses the same one-row offset as goodsList, so orderIds must stay
                    // one entry longer than it.
                    this.activity.order_id = this.activity.orderList.get(itemIndex - 1);
                }

                this.activity.order_id_btn.setText(this.activity.orderIds[itemIndex]);
                break;
            case 2:
                if(itemIndex == 0) {
                    this.activity.buyflag = "";
                } else {
                    // Direction, type, entrust and status store the row number itself. For
                    // example, choosing row 2 stores "2", so the order of each array defines the
                    // codes that get sent.
                    this.activity.buyflag = String.valueOf(itemIndex);
                }

                this.activity.mvDirection.setText(this.activity.directions[itemIndex]);
                break;
            case 3:
                if(itemIndex == 0) {
                    this.activity.tradeType = "";
                } else {
                    this.activity.tradeType = String.valueOf(itemIndex);
                }

                this.activity.mvType.setText(this.activity.types[itemIndex]);
                break;
            case 4:
                if(itemIndex == 0) {
                    this.activity.entrustType = "";
                } else {
                    this.activity.entrustType = String.valueOf(itemIndex);
                }

                this.activity.mvEntrust.setText(this.activity.entrust[itemIndex]);
                break;
            case 5:
                if(itemIndex == 0) {
                    this.activity.entrustStatus = "";
                } else {
                    this.activity.entrustStatus = String.valueOf(itemIndex);
                }

                // Case 5 is last, so it needs no break. A position outside 0 to 5 changes no
                // filter but still closes the popup.
                this.activity.mvStatus.setText(this.activity.status[itemIndex]);
        }

        // The popup closes after every selection, including the clear row.
        if(this.activity.popupWindow != null && this.activity.popupWindow.isShowing()) {
            this.activity.popupWindow.dismiss();
        }

        NBSEventTraceEngine.onItemClickExit();
    }
}

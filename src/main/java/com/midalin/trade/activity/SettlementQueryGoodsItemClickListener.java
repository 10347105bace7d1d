/*
 * Applies a goods choice from the query screen's popup list. It sets the activity's goodsId, puts
 * the chosen name on the goods button and closes the popup.
 */
package com.midalin.trade.activity;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettlementQueryGoodsItemClickListener implements
        AdapterView.OnItemClickListener {
    final V3SettlementListQueryActivity activity;

    SettlementQueryGoodsItemClickListener(
            V3SettlementListQueryActivity v3SettlementListQueryActivity) {
        this.activity = v3SettlementListQueryActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // the first entry stands for all goods
        if (position == 0) {
            // Position 0 clears goodsId instead of reading goodsList, so no list lookup happens
            // for that entry.
            activity.goodsId = "";
        } else {
            // Rows run one ahead of goodsList because of the extra first entry, so position 3
            // reads goodsList index 2. goodsNames, by contrast, is indexed by the position itself.
            activity.goodsId = activity.goodsList.get(position - 1).getGoodsId();
        }
        activity.goodsNameButton.setText(activity.goodsNames[position]);
        // After dismissing, popupWindow is set to null, so the activity keeps no reference to the
        // closed popup.
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            activity.popupWindow = null;
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}

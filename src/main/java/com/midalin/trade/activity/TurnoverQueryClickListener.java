/*
 * Handles the turnover query form. Back finishes, query runs the request with the current filters,
 * and reset clears them. Each filter button opens a popup of its choices tagged with a kind
 * number.
 */
package com.midalin.trade.activity;

import android.view.View;
import android.widget.Button;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class TurnoverQueryClickListener implements View.OnClickListener
{

    V3TrunoverQueryActivity activity;

    TurnoverQueryClickListener(V3TrunoverQueryActivity activity)
    {

        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.back_btn)
        {

            this.activity.finish();
        }
        else if (id == R.id.query_button)
        {
            this.activity.requestTurnoverDeatil();
        }
        else if (id == R.id.reset_button)
        {
            // Reset empties every filter field and gives all four buttons the same fixed label,
            // matching the empty value that row 0 of a popup sets.
            this.activity.goodsId = "";
            this.activity.order_id = "";
            this.activity.buyflag = "";
            this.activity.tradeType = "";
            this.activity.goods_name_btn.setText("全部");
            this.activity.order_id_btn.setText("全部");
            this.activity.mvBtnDirc.setText("全部");
            this.activity.mvBtnType.setText("全部");
        }
        else if (id == R.id.goods_name_btn)
        {

            // The kind passed here (0, 1, 2 or 31) is what TurnoverFilterItemClickListener
            // switches on, so each button and its array must keep the same number there.
            this.activity.showPopupWindow((Button) v, this.activity.goodsNames, 0);
        }
        else if (id == R.id.order_id_btn)
        {

            this.activity.showPopupWindow((Button) v, this.activity.orderIds, 1);
        }
        else if (id == R.id.btn_direction)
        {
            this.activity.showPopupWindow((Button) v, this.activity.directions, 2);
        }
        else if (id == R.id.btn_type)
        {
            this.activity.showPopupWindow((Button) v, this.activity.types, 31);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}

package com.midalin.trade.activity;

import android.view.View;
import android.widget.AdapterView;

import com.midalin.core.model.http.GoodsItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * filterKind takes the same 0, 1, 2 and 31 that TurnoverQueryClickListener passes to
 * showPopupWindow.
 */
class TurnoverFilterItemClickListener implements AdapterView.OnItemClickListener
{

    V3TrunoverQueryActivity activity;
    int                     filterKind;

    TurnoverFilterItemClickListener(V3TrunoverQueryActivity activity, int kind)
    {

        this.activity = activity;
        this.filterKind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
    {
        NBSEventTraceEngine.onItemClickEnter(arg1, arg2, this);
        switch (this.filterKind)
        {
            case 0:
                // Position 0 is the leading unfiltered entry, stored as an empty string; data rows
                // are offset by one, so position 3 reads goodsList.get(2). Label arrays use the
                // raw position.
                if (arg2 != 0)
                {
                    this.activity.goodsId = ((GoodsItem) this.activity.goodsList.get(arg2 - 1)).getGoodsId();
                }
                else
                {
                    this.activity.goodsId = "";
                }
                this.activity.goods_name_btn.setText(this.activity.goodsNames[arg2]);
                break;
            case 1:
                if (arg2 != 0)
                {
                    this.activity.order_id = (String) this.activity.orderList.get(arg2 - 1);
                }
                else
                {
                    this.activity.order_id = "";
                }
                this.activity.order_id_btn.setText(this.activity.orderIds[arg2]);
                break;
            case 2:
                if (arg2 != 0)
                {
                    // Direction is sent as the position itself, so position 2 gives "2"; the type
                    // filter works the same way.
                    this.activity.buyflag = String.valueOf(arg2);
                }
                else
                {
                    this.activity.buyflag = "";
                }
                this.activity.mvBtnDirc.setText(this.activity.directions[arg2]);
                break;
            case 31:
                if (arg2 != 0)
                {
                    this.activity.tradeType = String.valueOf(arg2);
                }
                else
                {
                    this.activity.tradeType = "";
                }
                this.activity.mvBtnType.setText(this.activity.types[arg2]);
                break;
            default:
                break;
        }
        // The popup closes after every pick, an unknown kind included.
        if (this.activity.popupWindow != null && this.activity.popupWindow.isShowing())
        {
            this.activity.popupWindow.dismiss();
        }
        NBSEventTraceEngine.onItemClickExit();
    }

}

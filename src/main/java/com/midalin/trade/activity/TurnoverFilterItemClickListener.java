/*
 * Applies a choice from a turnover filter popup to the query activity. The kind given at
 * construction picks which filter field and button label change, and the popup is dismissed
 * afterwards. Kinds 0, 1, 2 and 31 match the values TurnoverQueryClickListener passes to
 * showPopupWindow.
 */
package com.midalin.trade.activity;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class TurnoverFilterItemClickListener implements AdapterView.OnItemClickListener
{

    V3TrunoverQueryActivity activity;
    /**
     * Which filter this listener edits. Any value other than 0, 1, 2 and 31 changes nothing but
     * still closes the popup.
     */
    int                     filterKind;

    TurnoverFilterItemClickListener(V3TrunoverQueryActivity activity, int kind)
    {

        this.activity = activity;
        this.filterKind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        switch (this.filterKind)
        {
            case 0:
                // Row 0 clears the filter to an empty string. Other rows are one ahead of the
                // list, so position 3 takes goodsList.get(2). The label always comes from
                // goodsNames[position], so that array needs one more entry than the list.
                if (position != 0)
                {
                    this.activity.goodsId = this.activity.goodsList.get(position - 1).getGoodsId();
                }
                else
                {
                    this.activity.goodsId = "";
                }
                this.activity.goods_name_btn.setText(this.activity.goodsNames[position]);
                break;
            case 1:
                if (position != 0)
                {
                    this.activity.order_id = this.activity.orderList.get(position - 1);
                }
                else
                {
                    this.activity.order_id = "";
                }
                this.activity.order_id_btn.setText(this.activity.orderIds[position]);
                break;
            case 2:
                if (position != 0)
                {
                    // The flag is the row position as text, so position 2 gives "2"; row 0 clears
                    // it.
                    this.activity.buyflag = String.valueOf(position);
                }
                else
                {
                    this.activity.buyflag = "";
                }
                this.activity.mvBtnDirc.setText(this.activity.directions[position]);
                break;
            case 31:
                if (position != 0)
                {
                    this.activity.tradeType = String.valueOf(position);
                }
                else
                {
                    this.activity.tradeType = "";
                }
                this.activity.mvBtnType.setText(this.activity.types[position]);
                break;
            default:
                break;
        }
        if (this.activity.popupWindow != null && this.activity.popupWindow.isShowing())
        {
            this.activity.popupWindow.dismiss();
        }
        NBSEventTraceEngine.onItemClickExit();
    }

}

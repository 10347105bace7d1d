/*
 * Routes clicks on the settlement management screen. The back button finishes it, and each row
 * layout opens its own screen. The account-info row instead asks the activity for account data.
 * Ids that match no branch do nothing but pass through the trace calls.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.view.View;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettlementManageClickListener implements View.OnClickListener
{
    V3SettlementManageActivity activity;

    SettlementManageClickListener(V3SettlementManageActivity activity)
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
            activity.finish();
        }
        else if (id == R.id.rlayout_delist_settle)
        {
            Intent intent = new Intent(activity, V3ListingFilterActivity.class);
            // The delisting filter screen is shared: an "isFrom" extra of 3 marks this entry
            // point, while the trade menu opens the same screen with 2.
            intent.putExtra("isFrom", 3);
            activity.startActivity(intent);
        }
        else if (id == R.id.rlayout_settlement_list_query)
        {
            activity.startActivity(new Intent(activity, V3SettlementListQueryActivity.class));
        }
        else if (id == R.id.rlayout_warehouse_list_query)
        {
            activity.startActivity(new Intent(activity, V3SettledWarehouseReceiptQueryActivity.class));
        }
        else if (id == R.id.rlayout_lading_bill_query)
        {
            Intent i = new Intent(activity, V3SettledLadingBillQueryActivity.class);
            activity.startActivity(i);
        }
        else if (id == R.id.rlayout_settlement_money_manage)
        {
            activity.startActivity(new Intent(activity, V3SettlementCapitalManageActivity.class));
        }
        else if (id == R.id.rlayout_settlement_invoice_manage)
        {
            activity.startActivity(new Intent(activity, V3SettlementInvoiceManageActivity.class));
        }
        else if (id == R.id.rlayout_settlement_account_info)
        {
            // Only this branch stays on the current screen; the activity makes the request itself.
            activity.requestSettlementAccountInfo();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}

/*
 * Handles the trade screen's menu drawer and header. The menu button shows and opens the drawer,
 * and cancel closes and hides it. Each other drawer entry closes the drawer before opening a
 * screen or, for money in and out, asking the activity for user info. The header steps the page
 * shown in both the list adapter and the view pager.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.view.View;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class TradeMenuClickListener implements View.OnClickListener
{
    V3TradeActivity activity;

    TradeMenuClickListener(V3TradeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.menu_btn)
        {
            // The drawer is made visible first because the close listener sets it to GONE, and an
            // opening animation on a gone view would not be seen.
            activity.drawer.setVisibility(View.VISIBLE);
            activity.drawer.animateOpen();
        }
        else if (id == R.id.cancel)
        {
            activity.drawer.animateClose();
            activity.drawer.setVisibility(View.GONE);
        }
        else if (id == R.id.delist_button)
        {
            activity.drawer.animateClose();
            Intent intent = new Intent(activity, V3ListingFilterActivity.class);
            intent.putExtra("isFrom", 2);
            // Delisting and buy-back use startActivityForResult with request code 0, so the trade
            // activity gets a result back; the other entries use plain startActivity.
            activity.startActivityForResult(intent, 0);
        }
        else if (id == R.id.buy_back_button)
        {
            activity.drawer.animateClose();
            activity.startActivityForResult(new Intent(activity, V3BuyBackActivity.class), 0);
        }
        else if (id == R.id.inqure_button)
        {
            activity.drawer.animateClose();
            activity.startActivity(new Intent(activity, V3InqureActivity.class));
        }
        else if (id == R.id.in_out_money_button)
        {
            activity.drawer.animateClose();
            activity.requestMoneyUserinfo();
        }
        else if (id == R.id.report_button)
        {

            activity.drawer.animateClose();
            activity.startActivity(new Intent(activity, V3ReportQueryActivity.class));
        }
        else if (id == R.id.account_button)
        {
            activity.drawer.animateClose();
            activity.startActivity(new Intent(activity, V3AccountManagerActivity.class));
        }
        else if (id == R.id.info_button)
        {
            activity.drawer.animateClose();
            activity.startActivity(new Intent(activity, V3NoticeActivity.class));
        }
        else if (id == R.id.settlement_button)
        {
            activity.drawer.animateClose();
            activity.startActivity(new Intent(activity, V3SettlementManageActivity.class));
        }
        else if (id == R.id.more_button)
        {
            activity.drawer.animateClose();
            activity.startActivity(new Intent(activity, V3MoreActivity.class));
        }
        else if (id == R.id.heard_layout)
        {
            // Only indexes 0 and 1 change: 0 becomes 1, and 1 becomes 2, which wraps to 0. An
            // index of 2 or more leaves everything as it is.
            if (activity.index < 2)
            {
                // toggle between the two pages
                activity.index = activity.index + 1;
                if (activity.index == 2)
                {
                    activity.index = 0;
                }
                // The adapter index is set and refreshed before the pager moves, so the adapter
                // and the pager end on the same index.
                activity.listAdapter.setCurrentIndex(activity.index);
                activity.listAdapter.notifyDataSetChanged();
                activity.viewPager.setCurrentItem(activity.index);
            }

        }
        NBSEventTraceEngine.onClickEventExit();
    }

}

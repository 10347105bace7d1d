/*
 * Handles clicks on three buttons inside a given container: holding orders, create-up and
 * create-down. A click first requires login and opens the fast-login screen otherwise. Then, only
 * for the YG_M business type, an active account or a default account with a bound card leads to
 * the trade tab of MainActivity, and any other account opens the account web page. Other business
 * types do nothing.
 */
package com.nortevio.ytxmobile.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.nortevio.data.LoginInfoResult;
import com.nortevio.data.MultiAcc;
import com.nortevio.quotation.Category;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.nortevio.ytxmobile.trade.data.CreateOrderNavigation;
import com.nortevio.ytxmobile.trade.data.TradeNavigation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belromex.trade2.model.e.DirectionType;

public class QuoteTradeButtonAdapter implements View.OnClickListener {

    private final Activity activity;
    private Category category;
    private String from;

    /**
     * Must be set before a logged-in YG_M click reaches trade navigation; a null category throws
     * there.
     */
    public void setCategory(Category mCategory) {
        this.category = mCategory;
    }

    /**
     * Registers this as the listener on the three buttons in tabContainer; each id must exist
     * there, or findViewById returns null and the call throws.
     */
    public QuoteTradeButtonAdapter(Activity activity, View tabContainer, String from) {
        this.activity = activity;
        this.from = from;
        tabContainer.findViewById(R.id.tv_holding_order).setOnClickListener(this);
        tabContainer.findViewById(R.id.tv_create_up).setOnClickListener(this);
        tabContainer.findViewById(R.id.tv_create_down).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trace enter and exit are paired: the early login return calls exit itself, and every
        // other path reaches the exit at the end.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if ((v.getId() == R.id.tv_holding_order || v.getId() == R.id.tv_create_up || v.getId() == R.id.tv_create_down)) {
            //需先登录
            if (!UserHelper.getInstance(activity).isLogin()) {
                Intent intent = FastLoginActivity.buildIntent(activity, "from", from);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.bottom_to_top_enter, R.anim.keep_exit);
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            LoginInfoResult.BusinessType type = UserHelper.getInstance(activity).getCurrentBusinessType();
            // Any business type other than YG_M falls through without navigating.
            if (type == LoginInfoResult.BusinessType.YG_M) {
                if (UserHelper.getInstance(activity).isActiveAccount()) {
                    navigatorToTrade(v);
                } else {
                    MultiAcc multiAcc = UserHelper.getInstance(activity).getCurrentDefaultAcc();
                    // A null default account is treated like one without a bound card and leads to
                    // the account-opening page.
                    if (multiAcc != null && multiAcc.isBindCard()) {
                        navigatorToTrade(v);
                    } else {
                        WebViewActivity.openAccount(activity);
                    }
                }
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Builds the navigation payload and analytics event from the clicked button; any id other than
     * holding or up is handled as the down button, so onClick must keep filtering to the three
     * ids.
     */
    private void navigatorToTrade(View v) {
        Parcelable data;
        String eventId;
        if (v.getId() == R.id.tv_holding_order) {
            data = new TradeNavigation(2);
            eventId = "quote_trade_position";
        } else if(v.getId() == R.id.tv_create_up){
            data = new CreateOrderNavigation(DirectionType.UP, category.id);
            eventId = "quote_trade_long";
        } else {
            data = new CreateOrderNavigation(DirectionType.DOWN, category.id);
            eventId = "quote_trade_short";
        }
        // Logged for all three buttons, including holding orders, whose payload otherwise needs no
        // category.
        StatisticsAgent.onEV(eventId,
                "from", from,
                "quoteName", category.name);
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("navigateType", MainActivity.NavigateType.TRADE);
        intent.putExtra("navigate_data", data);
        activity.startActivity(intent);
    }

}

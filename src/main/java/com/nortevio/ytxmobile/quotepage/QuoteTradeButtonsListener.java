/*
 * Handles clicks on the three trade buttons of a quote page: holding orders, create up and create
 * down. onClick records the click with its source type and sends users who are not logged in to
 * the fast-login screen. For the YG_M business type, a click goes through only when the account is
 * active or the default account has a bound card; otherwise the account web page opens. Other
 * business types go to TradeNavigator. A click that goes through passes through dispatchClick to
 * the TradeButtonListener. By default that listener calls back into this object, which starts
 * MainActivity on the trade tab with navigation data.
 */
package com.nortevio.ytxmobile.quotepage;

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
import com.nortevio.ytxmobile.trade.util.TradeNavigator;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belromex.trade2.model.e.DirectionType;

import java.lang.ref.WeakReference;

public class QuoteTradeButtonsListener implements View.OnClickListener {
    public interface TradeButtonListener {
        public void onHoldingOrderClick(View view);
        public void onCreateUpClick(View view);
        public void onCreateDownClick(View view);
    }

    /**
     * This is the default listener. It holds its owner weakly, so once the owner has been
     * collected each click is dropped.
     */
    public static class WeakTradeButtonListener implements TradeButtonListener {
        private WeakReference<QuoteTradeButtonsListener> ownerRef;

        public WeakTradeButtonListener(QuoteTradeButtonsListener owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        private QuoteTradeButtonsListener getOwner() {
            return ownerRef == null ? null : ownerRef.get();
        }

        @Override
        public void onHoldingOrderClick(View view) {
            QuoteTradeButtonsListener owner = getOwner();
            if (owner != null) {
                owner.openHoldingOrders();
            }
        }

        @Override
        public void onCreateUpClick(View view) {
            QuoteTradeButtonsListener owner = getOwner();
            if (owner != null) {
                owner.createUpOrder();
            }
        }

        @Override
        public void onCreateDownClick(View view) {
            QuoteTradeButtonsListener owner = getOwner();
            if (owner != null) {
                owner.createDownOrder();
            }
        }
    }
    private final Activity activity;
    private TradeButtonListener listener;
    private Category category;
    private String sourceType;

    /**
     * The root must hold views with all three ids, and this object becomes their click listener.
     */
    public QuoteTradeButtonsListener(Activity activity, View root) {
        this.activity = activity;
        root.findViewById(R.id.tv_holding_order).setOnClickListener(this);
        root.findViewById(R.id.tv_create_up).setOnClickListener(this);
        root.findViewById(R.id.tv_create_down).setOnClickListener(this);
        listener = new WeakTradeButtonListener(this);
    }

    private void navigateToMain(Parcelable naviData) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("navigateType", MainActivity.NavigateType.TRADE);
        // Create clicks pass a CreateOrderNavigation and the holding-order click passes a
        // TradeNavigation, both under the same "navigate_data" key.
        intent.putExtra("navigate_data", naviData);
        activity.startActivity(intent);
    }

    private void trackClick() {
        StatisticsAgent.onEV("chartpage_trade", "sourceType", sourceType);
    }

    private void createUpOrder() {
        // Reads category.id, so setCategory must run before a create click reaches here.
        navigateToMain(new CreateOrderNavigation(DirectionType.UP, category.id));
    }

    private void createDownOrder() {
        navigateToMain(new CreateOrderNavigation(DirectionType.DOWN, category.id));
    }

    public void openHoldingOrders() {
        navigateToMain(new TradeNavigation(2));
    }

    public void dispatchClick(View view) {
        if (view.getId() == R.id.tv_holding_order) {
            listener.onHoldingOrderClick(view);
        } else if (view.getId() == R.id.tv_create_up) {
            listener.onCreateUpClick(view);
        } else {
            listener.onCreateDownClick(view);
        }
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    /**
     * Replaces the default weak listener, so a listener set here takes over all three actions.
     */
    public void setListener(TradeButtonListener listener) {
        this.listener = listener;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Clicks from other views only pass through the trace enter and exit calls.
        if (view.getId() == R.id.tv_holding_order || view.getId() == R.id.tv_create_up || view.getId() == R.id.tv_create_down) {
            trackClick();
            if (!UserHelper.getInstance(activity).isLogin()) {
                Intent intent = FastLoginActivity.buildIntent(activity, "from", sourceType);
                activity.startActivity(intent);
                // The login screen opens with a bottom-to-top enter animation.
                activity.overridePendingTransition(R.anim.bottom_to_top_enter, R.anim.keep_exit);
            } else {
                // For the YG_M type, an active account passes straight through. Otherwise a
                // default account with a bound card also passes, and without one the
                // account-opening page opens.
                if (UserHelper.getInstance(activity).getCurrentBusinessType() == LoginInfoResult.BusinessType.YG_M) {
                    if (UserHelper.getInstance(activity).isActiveAccount()) {
                        dispatchClick(view);
                    } else {
                        MultiAcc currentDefaultAcc = UserHelper.getInstance(activity).getCurrentDefaultAcc();
                        if (currentDefaultAcc != null && currentDefaultAcc.isBindCard()) {
                            dispatchClick(view);
                        } else {
                            WebViewActivity.openAccount(activity);
                        }
                    }
                } else {
                    TradeNavigator.gotoTrade(activity);
                }
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

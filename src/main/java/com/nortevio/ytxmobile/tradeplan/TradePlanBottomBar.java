/*
 * Drives the trade plan bottom bar. bindViews makes the bar visible and picks which buttons appear
 * from the user's account state. onClick turns taps into calls on a BottomBarListener and logs
 * statistics events for trade and hold taps. Active accounts see the ll_active layout. Other
 * accounts see a single hold button whose label and action both depend on isOnlyOpenAccount.
 * bindViews must run before any tap, because it sets the context that onClick uses.
 */
package com.nortevio.ytxmobile.tradeplan;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.tradeplan.fragment.TradePlanBaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class TradePlanBottomBar implements View.OnClickListener {

    /**
     * One callback for each action; each tap reaches exactly one of these methods.
     */
    public interface BottomBarListener {
        void onLeftButtonClicked();

        void onHoldListClicked();

        void onContactBindClicked();

        void onTradeClicked();
    }

    private TextView leftButton;
    private TextView tradeButton;
    private TextView holdButton;

    private Context context;
    private TradePlanBottomBar.BottomBarListener listener;
    private TradePlanBaseFragment presenter;

    /**
     * Private so that every bar is created with a presenter.
     */
    private TradePlanBottomBar() {
    }

    public TradePlanBottomBar(TradePlanBaseFragment presenter) {
        this.presenter = presenter;
    }

    public void bindViews(View view) {
        View bottomBar = view.findViewById(R.id.bottom_bar_container);
        bottomBar.setVisibility(View.VISIBLE);
        leftButton = (TextView) view.findViewById(R.id.tv_bottom_left);
        leftButton.setOnClickListener(this);
        tradeButton = (TextView) view.findViewById(R.id.tv_trade);
        tradeButton.setOnClickListener(this);
        LinearLayout mActiveLayout = (LinearLayout) view.findViewById(R.id.ll_active);
        holdButton = (TextView) view.findViewById(R.id.tv_inspect_current_hold);
        holdButton.setOnClickListener(this);
        // The application context is kept so the bar holds no Activity reference; onClick uses it
        // for the UserHelper lookup.
        context = view.getContext().getApplicationContext();
        // For active accounts the hold button is hidden, so only the left and trade buttons in
        // ll_active respond.
        if (UserHelper.getInstance(context).isActiveAccount()) {
            mActiveLayout.setVisibility(View.VISIBLE);
            holdButton.setVisibility(View.GONE);
        } else {
            mActiveLayout.setVisibility(View.GONE);
            String text;
            // Accounts that are only opened get the contact-to-bind label, and the rest get the
            // view-holdings label. onClick checks the same flag to pick the callback, so label and
            // action match unless the account state changes in between.
            if (UserHelper.getInstance(context).isOnlyOpenAccount()) {
                text = context.getResources()
                        .getString(R.string.contact_to_bind_trade_plan);
            } else {
                text = context.getResources()
                        .getString(R.string.inspect_current_hold_list);
            }
            holdButton.setVisibility(View.VISIBLE);
            holdButton.setText(text);
        }
    }

    public void setListener(BottomBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With no listener, taps are ignored, but the exit call still runs so trace enter and exit
        // stay paired.
        if (listener == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_bottom_left:
                listener.onLeftButtonClicked();
                break;

            case R.id.tv_trade:
                StatisticsAgent.onEV("tradeplan_totrade_bottom");
                listener.onTradeClicked();
                break;

            case R.id.tv_inspect_current_hold:
                StatisticsAgent.onEV("homepage_tradingplan_transfer");
                // The account flag is read again at tap time rather than cached from bindViews.
                if (UserHelper.getInstance(context)
                        .isOnlyOpenAccount()) {
                    listener.onContactBindClicked();
                } else {
                    listener.onHoldListClicked();
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

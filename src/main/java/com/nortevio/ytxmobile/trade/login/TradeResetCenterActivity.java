/*
 * Offers three choices on one screen: changing the trade password, changing the fund password, or
 * opening a customer-service chat.
 */
package com.nortevio.ytxmobile.trade.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.session.AppSessionManager;

/**
 * Chooser: change the trade password, change the fund password, or ask customer service.
 */
public class TradeResetCenterActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_reset_center);
        ButterKnife.inject(this);
    }

    /**
     * Dispatches on the clicked view's id; any view other than the two password entries falls
     * through to the chat, so a new entry needs its own branch.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_reset_trade_password) {
            startActivity(new Intent(this, ResetTradePassActivity.class));
        } else if (id == R.id.tv_reset_fund_password) {
            startActivity(new Intent(this, ResetFundPassActivity.class));
        } else {
            AppSessionManager.getInstance(this).startChat();
        }
    }
}

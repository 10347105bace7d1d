/*
 * Opens the stop-profit/loss setting for one holding order. buildIntent puts the order into the
 * intent as a parcelable, and onCreate reads it back and places ProfitLossSettingFragment, built
 * from that order, in the container layout.
 */
package com.nortevio.ytxmobile.trade.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nortevio.ytxmobile.R;
import com.belromex.trade2.model.TradeHoldingOrder;

/**
 * Hosts ProfitLossSettingFragment for one holding order; the fragment finishes it once the
 * stop-profit/loss is set.
 */
public class ProfitLossSettingActivity extends FragmentActivity {
    private static final String KEY_HOLDING_ORDER = "holding_order_data";

    public static Intent buildIntent(Context context, TradeHoldingOrder order) {
        Intent intent = new Intent(context, ProfitLossSettingActivity.class);
        intent.putExtra(KEY_HOLDING_ORDER, order);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // After a recreation the fragment manager restores the fragment it already holds, so a new
        // fragment is placed only on the first creation.
        if (savedInstanceState == null) {
            TradeHoldingOrder order = getIntent().getParcelableExtra(KEY_HOLDING_ORDER);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rl_fragment_content, ProfitLossSettingFragment.newInstanceWithOrder(order)).commit();
        }
    }
}

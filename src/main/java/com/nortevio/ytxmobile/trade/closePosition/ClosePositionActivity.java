/*
 * Hosts two tabbed pages for closing a position: a market-close page built from either a holding
 * sum or one holding order, and a second page under the limit tab. Callers get their intent from
 * one of the two buildIntent methods, each of which stores only its own extra. onCreate reads both
 * extras and builds the market page from whichever is present. Tabs are attached to the pager only
 * after the adapter is set.
 */
package com.nortevio.ytxmobile.trade.closePosition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.main.TradePagerAdapter;
import com.belromex.trade2.model.TradeHoldingOrder;
import com.belromex.trade2.model.TradeHoldingSum;

import java.util.ArrayList;
import java.util.List;

/**
 * Closes a position: the market close of a whole holding sum or of one holding order, beside the
 * limit close page. CloseMartketFragment finishes this activity with RESULT_OK once closed.
 */
public class ClosePositionActivity extends FragmentActivity {
    /**
     * Each key carries one kind of holding, so onCreate can tell which buildIntent was used.
     */
    private static final String KEY_HOLDING_SUM = "intent_holding_sum";
    private static final String KEY_HOLDING_ORDER = "intent_holding_order";

    TabLayout tabLayout;
    ViewPager orderViewPager;

    public static Intent buildIntent(Context context, TradeHoldingSum sum) {
        Intent intent = new Intent(context, ClosePositionActivity.class);
        intent.putExtra(KEY_HOLDING_SUM, sum);
        return intent;
    }

    public static Intent buildIntent(Context context, TradeHoldingOrder order) {
        Intent intent = new Intent(context, ClosePositionActivity.class);
        intent.putExtra(KEY_HOLDING_ORDER, order);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_position);
        ButterKnife.inject(this);
        Parcelable sum = getIntent().getParcelableExtra(KEY_HOLDING_SUM);
        Parcelable order = getIntent().getParcelableExtra(KEY_HOLDING_ORDER);
        List<Fragment> fragments = new ArrayList<>();
        // A sum takes precedence: the order extra is cast and used only when the sum extra is
        // absent, so an intent carrying both opens the whole-sum close.
        fragments.add(sum != null ? CloseMartketFragment.newInstance((TradeHoldingSum) sum)
                : CloseMartketFragment.newInstance((TradeHoldingOrder) order));
        fragments.add(CloseMarketPlaceholderFragment.newInstance());
        List<String> titles = new ArrayList<>();
        // Titles are added in the same order as the fragments, market first and limit second.
        titles.add(getString(R.string.close_market_tab));
        titles.add(getString(R.string.close_limit_tab));
        orderViewPager.setAdapter(new TradePagerAdapter(getSupportFragmentManager(), fragments, titles));
        // Runs after setAdapter so the tabs are built from the pager's pages and their titles.
        tabLayout.setupWithViewPager(orderViewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}

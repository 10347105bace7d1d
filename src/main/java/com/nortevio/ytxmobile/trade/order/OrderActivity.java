/*
 * Hosts the order history as two swipeable tabs: a TabLayout is bound to a ViewPager whose
 * TradePagerAdapter holds the close-order and limit-order fragments with their titles. The static
 * start method passes the tab to open as an intent extra, and onCreate selects it once the pager
 * is filled. ButterKnife is bound in onCreate and reset in onDestroy.
 */
package com.nortevio.ytxmobile.trade.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.main.TradePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Order history: the close orders (tab 0) and the limit orders (tab 1).
 */
public class OrderActivity extends FragmentActivity {
    private static final String KEY_TAB = "key_tab";

    TabLayout tabLayout;
    ViewPager orderViewPager;

    /** Opens the history on the given tab. */
    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra(KEY_TAB, tab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.inject(this);
        // The fragments and the titles are matched by position, so a new tab needs its fragment
        // and its title added at the same index.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CloseOrderHistoryFragment());
        fragments.add(new LimitOrderHistoryFragment());
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.order_close_history));
        titles.add(getString(R.string.order_limit_history));
        orderViewPager.setAdapter(new TradePagerAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(orderViewPager);
        // Without the extra the first tab opens. ViewPager clamps the index to the pages it has,
        // so a tab of 5 shows the last page.
        orderViewPager.setCurrentItem(getIntent().getIntExtra(KEY_TAB, 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}

/*
 * Binds the fragment's tab strip and pager fields to views found by id in the source, with the
 * field name given for the required-view lookup; reset nulls both so they are not held once the
 * view is gone.
 */
package com.nortevio.ytxmobile.trade.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class TradeMainFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TradeMainFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.vp_trade_main, "field 'tradeViewPager'");
    target.tradeViewPager = (ViewPager) view;
  }

  public static void reset(TradeMainFragment target) {
    target.tabLayout = null;
    target.tradeViewPager = null;
  }
}

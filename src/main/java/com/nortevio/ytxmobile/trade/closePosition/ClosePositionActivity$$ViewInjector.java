/*
 * Binds the close-position activity's tab strip and order pager by resource id, failing if either
 * id is missing from the layout. reset clears both references when the binding is torn down.
 */
package com.nortevio.ytxmobile.trade.closePosition;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class ClosePositionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.trade.closePosition.ClosePositionActivity target, Object source) {
    target.tabLayout = (TabLayout) finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.orderViewPager = (ViewPager) finder.findRequiredView(source, R.id.vp_order, "field 'orderViewPager'");
  }

  /**
   * Clears both references so the views are no longer reachable through the activity fields.
   */
  public static void reset(com.nortevio.ytxmobile.trade.closePosition.ClosePositionActivity target) {
    target.tabLayout = null;
    target.orderViewPager = null;
  }
}

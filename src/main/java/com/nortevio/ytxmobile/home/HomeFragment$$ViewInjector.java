/*
 * Binds the eight views that HomeFragment's annotated fields name to their layout ids, and clears
 * them again. inject looks up each id in source through the finder, casts the view to the field's
 * type and assigns it; reset sets the same fields back to null.
 */
package com.nortevio.ytxmobile.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.DragTopLayout;
import com.nortevio.ytxmobile.support.widgets.SwitchViewPage;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;
import com.viewpagerindicator.CirclePageIndicator;

public class HomeFragment$$ViewInjector {
  /**
   * findRequiredView fails when source has no view with the id, and the description string names
   * the field in that error. A view of another class than the field's type fails at the cast.
   * bottomViewPagerContainer needs no cast because its field is a plain View.
   */
  public static void inject(ButterKnife.Finder finder, final HomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottomViewPagerContainer, "field 'bottomViewPagerContainer'");
    target.bottomViewPagerContainer = view;
    view = finder.findRequiredView(source, R.id.vp_quotes, "field 'quotesViewPager'");
    target.quotesViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.quotes_pager_indicator, "field 'quotesPagerIndicator'");
    target.quotesPagerIndicator = (CirclePageIndicator) view;
    view = finder.findRequiredView(source, R.id.bottomViewpager, "field 'viewPager'");
    target.viewPager = (SwitchViewPage) view;
    view = finder.findRequiredView(source, R.id.bottom_viewpager_indicator, "field 'bottomPagerSlidingTabStrip'");
    target.bottomPagerSlidingTabStrip = (PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.ytx_title, "field 'ytxTitle'");
    target.ytxTitle = (YtxTitle) view;
    view = finder.findRequiredView(source, R.id.fl_homepage_user_view_container, "field 'homeUserViewContainer'");
    target.homeUserViewContainer = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.home_scrollLayout, "field 'dragTopLayout'");
    target.dragTopLayout = (DragTopLayout) view;
  }

  /**
   * Reached through ButterKnife.reset in the fragment's onDestroyView. From then on every bound
   * field is null until inject runs again.
   */
  public static void reset(HomeFragment target) {
    target.bottomViewPagerContainer = null;
    target.quotesViewPager = null;
    target.quotesPagerIndicator = null;
    target.viewPager = null;
    target.bottomPagerSlidingTabStrip = null;
    target.ytxTitle = null;
    target.homeUserViewContainer = null;
    target.dragTopLayout = null;
  }
}

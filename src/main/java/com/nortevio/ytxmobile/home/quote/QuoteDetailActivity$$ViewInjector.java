/*
 * Binds the activity's ViewPager: inject finds the required view by id in the source and stores
 * it, and reset sets the field back to null.
 */
package com.nortevio.ytxmobile.home.quote;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class QuoteDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.home.quote.QuoteDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.quote_view_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
  }

  public static void reset(com.nortevio.ytxmobile.home.quote.QuoteDetailActivity target) {
    target.viewPager = null;
  }
}

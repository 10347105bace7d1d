/*
 * Binds SimpleQuoteFragment views through ButterKnife. inject stores the required
 * rl_quote_container view as quotePriceView and puts a debouncing click listener on view_chart
 * that forwards to onChartViewClick.
 */
package com.nortevio.ytxmobile.live;

import android.view.View;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class SimpleQuoteFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.live.SimpleQuoteFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_quote_container, "field 'quotePriceView'");
    target.quotePriceView = (com.nortevio.ytxmobile.live.widgets.SimpleQuotePriceView) view;
    view = finder.findRequiredView(source, R.id.view_chart, "method 'onChartViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onChartViewClick(clicked);
        }
      });
  }
  public static void reset(com.nortevio.ytxmobile.live.SimpleQuoteFragment target) {
    // Only the field is cleared; the click listener set by inject stays on the view.
    target.quotePriceView = null;
  }
}

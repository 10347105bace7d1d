/*
 * Binds TradeQuoteFragment to its inflated layout with ButterKnife. inject looks up five views by
 * id into the fragment's fields and attaches click listeners that forward to onChartViewClick and
 * onClickedQuote. reset clears those fields again. Every lookup uses findRequiredView, so a layout
 * lacking any of these ids fails inside inject instead of leaving a null field. inject runs once
 * the view exists, and reset runs after it is torn down.
 */
package com.nortevio.ytxmobile.trade.create;

import android.view.View;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class TradeQuoteFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.trade.create.TradeQuoteFragment target, Object source) {
    target.compatSpinner = (android.support.v7.widget.AppCompatSpinner) finder.findRequiredView(source, R.id.sp_category, "field 'compatSpinner'");
    target.now = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_now, "field 'now'");
    target.updrop = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_updrop, "field 'updrop'");
    target.updropPercent = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_updrop_percent, "field 'updropPercent'");
    target.chartViewLayout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_chart_view_layout, "field 'chartViewLayout'");
    View view;
    // The chart view's listener passes the clicked view through to its handler. The two quote
    // listeners below call a method that takes no arguments.
    view = finder.findRequiredView(source, R.id.view_chart, "method 'onChartViewClick'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not toggle twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onChartViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_quote_price_layout, "method 'onClickedQuote'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickedQuote();
        }
      });
    // The icon and the price layout share onClickedQuote, so tapping either one toggles the chart.
    view = finder.findRequiredView(source, R.id.iv_icon, "method 'onClickedQuote'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickedQuote();
        }
      });
  }

  /**
   * Only the five field references are nulled. The click listeners attached in inject are not
   * removed here.
   */
  public static void reset(com.nortevio.ytxmobile.trade.create.TradeQuoteFragment target) {
    target.compatSpinner = null;
    target.now = null;
    target.updrop = null;
    target.updropPercent = null;
    target.chartViewLayout = null;
  }
}

/*
 * Binds InvestmentFragment's scroll view and container from the inflated layout and wires the
 * refresh icon's click to onRefresh; reset clears the bound fields again.
 */
package com.nortevio.ytxmobile.home.investment.fragment;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;

public class InvestmentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InvestmentFragment target, Object source) {
    View view;
    // The description string names the target in the error raised when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (NestedScrollView) view;
    view = finder.findRequiredView(source, R.id.investment_container, "field 'investmentContainer'");
    target.investmentContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_refresh, "method 'onRefresh'");
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast double
    // tap starts one refresh.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onRefresh();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listener stays on the view.
   */
  public static void reset(InvestmentFragment target) {
    target.scrollView = null;
    target.investmentContainer = null;
  }
}

/*
 * Binds HoldingFragment's view fields and click handlers to an inflated view hierarchy, and clears
 * those fields again. inject looks up each id in source through the finder, casts the view to the
 * field's type and stores it on target. For clickable views it also installs a
 * DebouncingOnClickListener that forwards to target.onClick, so every bound click ends in that one
 * switch on the view id. reset sets the fields back to null but leaves the listeners attached to
 * the views. inject must run before the fragment touches any of these fields, which
 * HoldingFragment arranges by calling ButterKnife.inject in onCreateView.
 */
package com.nortevio.ytxmobile.trade.holding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.NestedRecyclerScrollView;
import com.nortevio.ytxmobile.trade.widget.TradeProgressWidget;

public class HoldingFragment$$ViewInjector {
  /**
   * findRequiredView throws when the id is absent from source, and its last argument names the
   * field or method in that error message. A view of a different class fails at the cast instead.
   * target is final because each anonymous listener below captures it.
   */
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.trade.holding.HoldingFragment target, Object source) {
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.scrollView = (NestedRecyclerScrollView) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.progressWidget = (TradeProgressWidget) finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.navContainerView = (LinearLayout) finder.findRequiredView(source, R.id.ll_commit_delegate_nav_container, "field 'navContainerView'");
    // equalView, hasMoneyView, noMoneyView and riskRateLayout are typed as plain View, so no cast
    // is applied and any view class in the layout is accepted.
    target.equalView = finder.findRequiredView(source, R.id.iv_equal_view, "field 'equalView'");
    target.hasMoneyView = finder.findRequiredView(source, R.id.ll_has_money_container, "field 'hasMoneyView'");
    target.noMoneyView = finder.findRequiredView(source, R.id.ll_no_money_container, "field 'noMoneyView'");
    target.totalMoneyView = (TextView) finder.findRequiredView(source, R.id.tv_total_money, "field 'totalMoneyView'");
    target.holdProfitLossView = (TextView) finder.findRequiredView(source, R.id.tv_holding_profit_loss_value, "field 'holdProfitLossView'");
    target.holdingWithHoldingView = (TextView) finder.findRequiredView(source, R.id.tv_holding_with_holding_value, "field 'holdingWithHoldingView'");
    target.availableFundsView = (TextView) finder.findRequiredView(source, R.id.tv_available_funds_value, "field 'availableFundsView'");
    target.riskRateLayout = finder.findRequiredView(source, R.id.rl_risk_rate_container, "field 'riskRateLayout'");
    target.riskRate = (TextView) finder.findRequiredView(source, R.id.tv_risk_rate, "field 'riskRate'");
    // A single local is reused for every clickable view, because the view is still needed after
    // the field assignment so the listener can be attached.
    View view;
    view = finder.findRequiredView(source, R.id.tv_transfer_funds, "field 'transferFunds' and method 'onClick'");
    target.transferFunds = (TextView) view;
    // The debouncing listener ignores a click that arrives before clicks have been re-enabled on
    // the main thread, then calls doClick. doClick only forwards the clicked view, and the
    // fragment tells the sources apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    target.hasHoldingOrderContainerView = (LinearLayout) finder.findRequiredView(source, R.id.ll_has_holding_order_container, "field 'hasHoldingOrderContainerView'");
    target.noHasHoldingOrderContainerView = (LinearLayout) finder.findRequiredView(source, R.id.ll_trade_no_hoding_container, "field 'noHasHoldingOrderContainerView'");
    target.totalCostView = (TextView) finder.findRequiredView(source, R.id.tv_trade_total_cost, "field 'totalCostView'");
    view = finder.findRequiredView(source, R.id.big_ad_trade_a, "field 'bigAdA' and method 'onClick'");
    // HoldingFragment.showBigAd later calls setOnClickListener(this) on bigAdA, which replaces
    // this listener, so from then on ad clicks reach onClick without debouncing.
    target.bigAdA = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    // From here on the views are bound only to onClick. No field keeps them, so reset has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.tv_down, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_immediately_pay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_up, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_trade_close_order, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_trade_limit_order, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_error_text_container, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_trade_question, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Every field assigned in inject is nulled here, so the fragment drops its view references. The
   * click listeners stay on the views and still hold target. After this call the fields read as
   * null until inject runs again.
   */
  public static void reset(com.nortevio.ytxmobile.trade.holding.HoldingFragment target) {
    target.swipeRefreshLayout = null;
    target.scrollView = null;
    target.recyclerView = null;
    target.progressWidget = null;
    target.navContainerView = null;
    target.equalView = null;
    target.hasMoneyView = null;
    target.noMoneyView = null;
    target.totalMoneyView = null;
    target.holdProfitLossView = null;
    target.holdingWithHoldingView = null;
    target.availableFundsView = null;
    target.riskRateLayout = null;
    target.riskRate = null;
    target.transferFunds = null;
    target.hasHoldingOrderContainerView = null;
    target.noHasHoldingOrderContainerView = null;
    target.totalCostView = null;
    target.bigAdA = null;
  }
}

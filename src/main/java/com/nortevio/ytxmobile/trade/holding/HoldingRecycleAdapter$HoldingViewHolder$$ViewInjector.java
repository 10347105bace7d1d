/*
 * Butter Knife view binder for HoldingRecycleAdapter.HoldingViewHolder. inject looks up each view
 * by id in the row and stores it in the matching field, and reset clears those fields again.
 */
package com.nortevio.ytxmobile.trade.holding;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

// Generated code from Butter Knife. Do not modify!
public class HoldingRecycleAdapter$HoldingViewHolder$$ViewInjector {
  /**
   * findRequiredView throws when an id is absent, and the quoted string names the field in that
   * error. Every view except the detail link is cast to TextView, so the layout must use a
   * TextView or a subclass for those ids.
   */
  public static void inject(ButterKnife.Finder finder, final HoldingRecycleAdapter.HoldingViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_buy_or_sell_hint, "field 'buyOrSellHintView'");
    target.buyOrSellHintView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_quote_name, "field 'quoteNameView'");
    target.quoteNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'weightView'");
    target.weightView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_profit_loss, "field 'profitLossView'");
    target.profitLossView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_avg_price, "field 'avgHoldView'");
    target.avgHoldView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_close_price, "field 'closePriceView'");
    target.closePriceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_close_position_btn, "field 'closePositionBtnView'");
    target.closePositionBtnView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_trade_holding_detail, "field 'holdingDetailNavView'");
    // Kept as a plain View, so any view type works for this id.
    target.holdingDetailNavView = view;
  }

  /**
   * Sets to null the same eight fields that inject filled.
   */
  public static void reset(HoldingRecycleAdapter.HoldingViewHolder target) {
    target.buyOrSellHintView = null;
    target.quoteNameView = null;
    target.weightView = null;
    target.profitLossView = null;
    target.avgHoldView = null;
    target.closePriceView = null;
    target.closePositionBtnView = null;
    target.holdingDetailNavView = null;
  }
}

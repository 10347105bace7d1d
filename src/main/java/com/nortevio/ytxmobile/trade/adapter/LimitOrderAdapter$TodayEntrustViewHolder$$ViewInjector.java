/*
 * Binds the nine TextView fields of a limit-order row holder: inject looks each one up by resource
 * id in the given source and assigns it, and reset sets the same nine fields back to null.
 * findRequiredView fails when a view is absent, and the quoted field description is what its error
 * message names.
 */
package com.nortevio.ytxmobile.trade.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

// Generated code from Butter Knife. Do not modify!
public class LimitOrderAdapter$TodayEntrustViewHolder$$ViewInjector {
  /**
   * Casts every found view to TextView, so each id here must point to a TextView in the row layout
   * or the cast throws.
   */
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.trade.adapter.LimitOrderAdapter.TodayEntrustViewHolder target, Object source) {
    target.operation = (TextView) finder.findRequiredView(source, R.id.tv_operate, "field 'operation'");
    target.category = (TextView) finder.findRequiredView(source, R.id.tv_category, "field 'category'");
    target.time = (TextView) finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.weight = (TextView) finder.findRequiredView(source, R.id.tv_weight_value, "field 'weight'");
    target.openPrice = (TextView) finder.findRequiredView(source, R.id.tv_prices, "field 'openPrice'");
    target.stopLossPrice = (TextView) finder.findRequiredView(source, R.id.tv_stop_loss_price, "field 'stopLossPrice'");
    target.stopProfitPrice = (TextView) finder.findRequiredView(source, R.id.tv_stop_profile_value, "field 'stopProfitPrice'");
    target.cancelBid = (TextView) finder.findRequiredView(source, R.id.cancel_bid, "field 'cancelBid'");
    target.status = (TextView) finder.findRequiredView(source, R.id.tv_status, "field 'status'");
  }

  /**
   * Clears exactly the fields inject assigned, so the holder no longer refers to the inflated
   * views.
   */
  public static void reset(com.nortevio.ytxmobile.trade.adapter.LimitOrderAdapter.TodayEntrustViewHolder target) {
    target.operation = null;
    target.category = null;
    target.time = null;
    target.weight = null;
    target.openPrice = null;
    target.stopLossPrice = null;
    target.stopProfitPrice = null;
    target.cancelBid = null;
    target.status = null;
  }
}

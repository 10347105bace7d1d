/*
 * Fills the seventeen TextView fields of a ContractNodeViewHolder from an inflated order-row
 * layout, and nulls them again. inject runs one required lookup per field, keyed by R.id, and
 * casts each result to TextView. reset clears the same seventeen fields. HoldingDetailAdapter's
 * row binding writes to every one of these fields, so each id must exist in the row layout before
 * a row is bound.
 */
package com.nortevio.ytxmobile.trade.holding.detail;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class HoldingDetailAdapter$ContractNodeViewHolder$$ViewInjector {
  /**
   * The third argument of each lookup is the field label that is reported when that view is
   * absent.
   */
  public static void inject(ButterKnife.Finder finder, final HoldingDetailAdapter.ContractNodeViewHolder target, Object source) {
    target.operate = (TextView) finder.findRequiredView(source, R.id.tv_operate, "field 'operate'");
    target.category = (TextView) finder.findRequiredView(source, R.id.tv_category, "field 'category'");
    target.updrop = (TextView) finder.findRequiredView(source, R.id.tv_updrop, "field 'updrop'");
    target.updropPercent = (TextView) finder.findRequiredView(source, R.id.tv_updrop_percent, "field 'updropPercent'");
    target.weight = (TextView) finder.findRequiredView(source, R.id.tv_weight_value, "field 'weight'");
    target.closePrice = (TextView) finder.findRequiredView(source, R.id.tv_close_price_value, "field 'closePrice'");
    target.holdPrice = (TextView) finder.findRequiredView(source, R.id.tv_hold_price_value, "field 'holdPrice'");
    target.breakEvenPrice = (TextView) finder.findRequiredView(source, R.id.tv_break_even_price_value, "field 'breakEvenPrice'");
    // Hint views are looked up separately from their value views because the adapter hides hints,
    // values and cancel views together when an order has neither stop price.
    target.stopLossPriceHint = (TextView) finder.findRequiredView(source, R.id.tv_stop_loss_price_hint, "field 'stopLossPriceHint'");
    target.stopLossPrice = (TextView) finder.findRequiredView(source, R.id.tv_stop_loss_price_value, "field 'stopLossPrice'");
    target.cancelStopLoss = (TextView) finder.findRequiredView(source, R.id.tv_cancel_stop_loss, "field 'cancelStopLoss'");
    target.stopProfitPriceHint = (TextView) finder.findRequiredView(source, R.id.tv_stop_profit_price_hint, "field 'stopProfitPriceHint'");
    target.stopProfitPrice = (TextView) finder.findRequiredView(source, R.id.tv_stop_profit_price_value, "field 'stopProfitPrice'");
    target.cancelStopProfit = (TextView) finder.findRequiredView(source, R.id.tv_cancel_stop_profit, "field 'cancelStopProfit'");
    target.openTime = (TextView) finder.findRequiredView(source, R.id.tv_open_time_value, "field 'openTime'");
    // The last two are action buttons; the adapter sets click listeners on them and on the two
    // cancel views on every bind.
    target.closePositionBtn = (TextView) finder.findRequiredView(source, R.id.tv_close_position_btn, "field 'closePositionBtn'");
    target.stopLossProfitBtn = (TextView) finder.findRequiredView(source, R.id.tv_stop_loss_profit_btn, "field 'stopLossProfitBtn'");
  }

  /**
   * Call only after inject on the same holder; binding a row after reset would dereference these
   * null fields.
   */
  public static void reset(HoldingDetailAdapter.ContractNodeViewHolder target) {
    target.operate = null;
    target.category = null;
    target.updrop = null;
    target.updropPercent = null;
    target.weight = null;
    target.closePrice = null;
    target.holdPrice = null;
    target.breakEvenPrice = null;
    target.stopLossPriceHint = null;
    target.stopLossPrice = null;
    target.cancelStopLoss = null;
    target.stopProfitPriceHint = null;
    target.stopProfitPrice = null;
    target.cancelStopProfit = null;
    target.openTime = null;
    target.closePositionBtn = null;
    target.stopLossProfitBtn = null;
  }
}

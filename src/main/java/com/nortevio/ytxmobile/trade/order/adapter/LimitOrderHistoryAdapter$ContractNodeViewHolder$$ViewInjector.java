/*
 * Fills the nine TextView fields of the limit-order row holder from its row view by id, and reset
 * nulls them again. Every lookup is required, so a missing id makes inject fail with the quoted
 * field name.
 */
package com.nortevio.ytxmobile.trade.order.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class LimitOrderHistoryAdapter$ContractNodeViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final LimitOrderHistoryAdapter.ContractNodeViewHolder target, Object source) {
        target.operation = (TextView) finder.findRequiredView(source, R.id.tv_operate, "field \'operation\'");
        target.category = (TextView) finder.findRequiredView(source, R.id.tv_category, "field \'category\'");
        target.time = (TextView) finder.findRequiredView(source, R.id.tv_time, "field \'time\'");
        target.weight = (TextView) finder.findRequiredView(source, R.id.tv_weight_value, "field \'weight\'");
        // openPrice reads tv_prices and stopProfitPrice reads tv_stop_profile_value; these ids do
        // not follow the field names, so change the id and the field together.
        target.openPrice = (TextView) finder.findRequiredView(source, R.id.tv_prices, "field \'openPrice\'");
        target.stopLossPrice = (TextView) finder.findRequiredView(source, R.id.tv_stop_loss_price, "field \'stopLossPrice\'");
        target.stopProfitPrice = (TextView) finder.findRequiredView(source, R.id.tv_stop_profile_value, "field \'stopProfitPrice\'");
        // cancelBid and status sit in the same row; for each order the adapter shows one of them
        // and hides the other.
        target.cancelBid = (TextView) finder.findRequiredView(source, R.id.cancel_bid, "field \'cancelBid\'");
        target.status = (TextView) finder.findRequiredView(source, R.id.tv_status, "field \'status\'");
    }

    /**
     * Every field set by inject is cleared here; keep the two lists in step.
     */
    public static void reset(LimitOrderHistoryAdapter.ContractNodeViewHolder target) {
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

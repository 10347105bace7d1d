/*
 * Fills the ten TextView fields of the closed-history row holder from its row view by id, and
 * reset sets all ten back to null. inject has to run before the holder's fields are read; the
 * holder's constructor triggers it through ButterKnife.inject.
 */
package com.nortevio.ytxmobile.trade.order.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class CloseOrderHistoryAdapter$ContractNodeViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CloseOrderHistoryAdapter.ContractNodeViewHolder target, Object source) {
        // Every lookup is required, so a row layout missing any of these ids makes inject fail
        // with the quoted field name rather than leaving a null field for the adapter to trip over
        // later.
        target.operate = (TextView) finder.findRequiredView(source, R.id.tv_operate, "field \'operate\'");
        target.category = (TextView) finder.findRequiredView(source, R.id.tv_category, "field \'category\'");
        target.weight = (TextView) finder.findRequiredView(source, R.id.tv_weight_value, "field \'weight\'");
        // Field names and ids are paired one by one here, for example holdPrice with
        // tv_hold_price_value, so renaming an id in the layout means changing its line here and
        // the matching annotation in the holder.
        target.holdPrice = (TextView) finder.findRequiredView(source, R.id.tv_hold_price_value, "field \'holdPrice\'");
        target.closeFee = (TextView) finder.findRequiredView(source, R.id.tv_close_fee_value, "field \'closeFee\'");
        target.closeTime = (TextView) finder.findRequiredView(source, R.id.tv_close_time_value, "field \'closeTime\'");
        target.closePrice = (TextView) finder.findRequiredView(source, R.id.tv_close_price_value, "field \'closePrice\'");
        target.openPrice = (TextView) finder.findRequiredView(source, R.id.tv_open_price_value, "field \'openPrice\'");
        target.openFee = (TextView) finder.findRequiredView(source, R.id.tv_open_fee_value, "field \'openFee\'");
        target.openTime = (TextView) finder.findRequiredView(source, R.id.tv_open_time_value, "field \'openTime\'");
    }

    /**
     * Clears every field set by inject so the holder keeps no view references; a field added above
     * needs its own null line here.
     */
    public static void reset(CloseOrderHistoryAdapter.ContractNodeViewHolder target) {
        target.operate = null;
        target.category = null;
        target.weight = null;
        target.holdPrice = null;
        target.closeFee = null;
        target.closeTime = null;
        target.closePrice = null;
        target.openPrice = null;
        target.openFee = null;
        target.openTime = null;
    }
}

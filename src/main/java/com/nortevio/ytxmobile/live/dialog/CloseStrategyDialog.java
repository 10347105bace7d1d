/*
 * Shows one strategy in a dialog built from the close-strategy layout: the top fields come from
 * the strategy itself and the lower fields from the object returned by its getCreateBid. The
 * superclass supplies the strategy field, formatTime and the show sequence, and calls onAfterShow
 * once the views are bound.
 */
package com.nortevio.ytxmobile.live.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.InjectView;

import com.nortevio.ytxmobile.R;

public class CloseStrategyDialog extends StrategyDialog {
    @InjectView(R.id.tv_quote_name)
    TextView quoteNameView;
    @InjectView(R.id.tv_update_time_value)
    TextView updateTimeView;
    @InjectView(R.id.tv_now_price_value)
    TextView nowPriceView;
    @InjectView(R.id.tv_description)
    TextView descriptionView;

    @InjectView(R.id.tv_origin_now_price_value)
    TextView originNowPrice;
    @InjectView(R.id.tv_direction)
    TextView directionView;
    @InjectView(R.id.tv_stop_loss_value)
    TextView stopLossView;
    @InjectView(R.id.tv_stop_profile_value)
    TextView stopProfileView;
    @InjectView(R.id.tv_position_value)
    TextView positionView;
    @InjectView(R.id.tv_origin_update_time)
    TextView originUpdateTime;

    public CloseStrategyDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_strategy_close;
    }

    @Override
    protected void onAfterShow() {
        super.onAfterShow();

        quoteNameView.setText(strategy.trader);
        updateTimeView.setText(formatTime(strategy.updateTime));
        nowPriceView.setText(String.valueOf(strategy.target));
        // The description is passed as a format argument into a string resource rather than shown
        // raw.
        descriptionView.setText(getContext().getString(R.string.dialog_strategy_description, strategy.description));

        // From here on, every value is read from the create bid instead of from the strategy's own
        // fields.
        originNowPrice.setText(String.valueOf(strategy.getCreateBid().nowPrice));
        directionView.setText(strategy.getCreateBid().direction);
        stopLossView.setText(String.valueOf(strategy.getCreateBid().stop));
        stopProfileView.setText(String.valueOf(strategy.getCreateBid().target));
        // The positions count is inserted into a string resource as a format argument.
        positionView.setText(getContext().getString(R.string.dialog_strategy_close_position, strategy.getCreateBid().positions));
        originUpdateTime.setText(formatTime(strategy.getCreateBid().updateTime));
    }
}

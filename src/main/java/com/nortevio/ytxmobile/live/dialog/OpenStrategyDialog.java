/*
 * Shows one strategy in a dialog built from the open-strategy layout. It reads the strategy's own
 * direction, stop, price, target, positions, bid way, update time and description. The strategy
 * field, formatTime and the point at which onAfterShow runs all come from StrategyDialog.
 */
package com.nortevio.ytxmobile.live.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.InjectView;

import com.nortevio.ytxmobile.R;

public class OpenStrategyDialog extends StrategyDialog {
    @InjectView(R.id.tv_quote_name)
    TextView quoteNameView;
    @InjectView(R.id.tv_direction)
    TextView directionView;
    @InjectView(R.id.tv_stop_loss_value)
    TextView stopLossView;
    @InjectView(R.id.tv_now_price_value)
    TextView nowPriceView;
    @InjectView(R.id.tv_stop_profile_value)
    TextView stopProfileView;
    @InjectView(R.id.tv_position_value)
    TextView positionView;
    @InjectView(R.id.tv_type_value)
    TextView typeView;
    @InjectView(R.id.tv_update_time_value)
    TextView updateTimeView;
    @InjectView(R.id.tv_description)
    TextView descriptionView;


    public OpenStrategyDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_strategy_open;
    }

    @Override
    protected void onAfterShow() {
        quoteNameView.setText(strategy.trader);
        directionView.setText(strategy.direction);
        stopLossView.setText(String.valueOf(strategy.stop));
        nowPriceView.setText(String.valueOf(strategy.nowPrice));
        stopProfileView.setText(String.valueOf(strategy.target));
        // The positions count and the bid way are each inserted as a format argument into their
        // own string resource.
        positionView.setText(getContext().getString(R.string.strategy_position, strategy.positions));
        typeView.setText(getContext().getString(R.string.live_open, strategy.bidWay));
        updateTimeView.setText(formatTime(strategy.updateTime));

        descriptionView.setText(getContext().getString(R.string.dialog_strategy_description, strategy.description));
    }
}

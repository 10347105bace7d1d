package com.nortevio.ytxmobile.trade.setting.view;

import android.content.Context;

import com.nortevio.quotation.Quote;
import com.nortevio.ytxmobile.trade.widget.NumberSettingView;
import com.nortevio.ytxmobile.trade.widget.ObservableTextView;
import com.belromex.trade2.model.TradeHoldingOrder;

/**
 * This is the view contract HoldingOrderPresenter drives. The four widget getters supply the views
 * passed into the stop-profit and stop-loss percent calculations.
 */
public interface HoldingOrderView {
    void showHoldingOrder(TradeHoldingOrder holdingOrder);
    void showProgress();
    void showContent();
    void showError();
    void showMessage(String msg);
    void updateProfitPercent(String percentValue, double profit);

    void updateLossPercent(String percentValue, double profit);

    void updateQuote(Quote newQuote);

    Context getContext();

    ObservableTextView getPriceView();

    NumberSettingView getProfitSettingView();

    NumberSettingView getLossSettingView();

    ObservableTextView getVolumeView();
}

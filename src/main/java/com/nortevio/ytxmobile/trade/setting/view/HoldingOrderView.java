package com.nortevio.ytxmobile.trade.setting.view;

import android.content.Context;

import com.nortevio.quotation.Quote;
import com.nortevio.ytxmobile.trade.widget.NumberSettingView;
import com.nortevio.ytxmobile.trade.widget.ObservableTextView;
import com.belromex.trade2.model.TradeHoldingOrder;

/**
 * This is the view contract HoldingOrderPresenter drives. The four widget getters supply the views
 * passed into the ask and bid calculations.
 */
public interface HoldingOrderView {
    void showHoldingOrder(TradeHoldingOrder holdingOrder);
    void showProgress();
    void showContent();
    void showEmpty();
    void showMessage(String msg);
    void updateAskPrice(String s, double price);

    void updateBidPrice(String price, double v);

    void updateQuote(Quote newQuote);

    Context getContext();

    ObservableTextView getPriceView();

    NumberSettingView getAskSettingView();

    NumberSettingView getBidSettingView();

    ObservableTextView getVolumeView();
}

/*
 * Screen contract driven by ProfitLossSettingPresenter: it supplies a context and the open price,
 * profit price, loss price and volume inputs. In return it receives loading, error, content, order
 * and quote updates and the computed profit and loss results.
 */
package com.nortevio.ytxmobile.trade.setting.view;

import android.content.Context;

import com.nortevio.quotation.Quote;
import com.nortevio.ytxmobile.trade.widget.NumberSettingView;
import com.nortevio.ytxmobile.trade.widget.ObservableTextView;
import com.belromex.trade2.model.TradeHoldingOrder;

public interface ProfitLossSettingView {
    Context getContext();

    void showContent();

    void showError();

    void showLoadding();

    void renderHoldingOrder(TradeHoldingOrder holdingOrder);

    void showMessage(String msg);

    void renderQuote(Quote quote);

    ObservableTextView getOpenPriceView();

    NumberSettingView getProfitPriceView();

    NumberSettingView getLossPriceView();

    ObservableTextView getVolumeView();

    /**
     * The text and number are the p1 and p2 of each profit-stream emission; renderLossPercent
     * receives the loss stream's pair the same way.
     */
    void renderProfitPercent(String netProfit, double value);

    void renderProfitRange(double minValue, double maxValue, String hint, boolean limitMaxValue);

    void renderLossPercent(String netLoss, double value);

    void renderLossRange(double minValue, double maxValue, String hint, boolean limitMaxValue);

    void renderMaxNumber(int numberValue);

    double getProfitValue();

    double getLossValue();

    int getNumberValue();
}

package com.nortevio.ytxmobile.trade.create.view;

import android.app.Activity;
import android.widget.TextView;

import com.nortevio.ytxmobile.trade.data.StopProfileLossRange;
import com.nortevio.ytxmobile.trade.widget.CheckView;
import com.nortevio.ytxmobile.trade.widget.NumberSettingView;
import com.nortevio.ytxmobile.trade.widget.ObservableTextView;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.TradeLimitOrder;
import com.belromex.trade2.model.e.PriceType;

import java.util.List;

/**
 * Operations the trade-creation screen offers; ranges, prices and digit counts passed in are shown
 * as given, with no further checks at this level.
 */
public interface TradeCreateView {
    void showProgress();

    void hideProgress();

    void dismissDialog();

    /**
     * Takes a range like the one from TradeCalculator.buildStopProfitRange: the min, the max
     * (Double.MAX_VALUE means no upper bound), the scale and the hint.
     */
    void setStopProfitLossRange(StopProfileLossRange range);

    void setStopLossRange(StopProfileLossRange range);

    void setQuantityText(String text);

    void setPriceText(String text);

    NumberSettingView getPriceSetting();

    ObservableTextView getPriceView();

    /**
     * Suits the two-element array from TradeCalculator.calcPriceRange, whose index 0 is min and
     * index 1 is max.
     */
    void setPriceRange(double min, double max, int decimalDigits);

    void setTradeEnabled(boolean enabled);

    boolean isLimitOrderEnabled();

    void updateButtonState();

    void enableSubmit();

    void disableSubmit();

    void setNumberValue(int num, double totalMargin, int decimalDigits);

    void showWarning(String message);

    void setMarginText(String fmtMargin);

    void setAmount(double amount, boolean isCycleSwitch);

    void showError(String errorMessage);

    void setTotalText(String fmtTotal);

    void hideKeyboard();

    void resetForm();

    void setHint(String s);

    void showTip(String contentTip);

    void scrollToTop();

    double getOpenPrice();

    void refreshPosition();

    double getClosePrice();

    Activity getHostActivity();

    CheckView getLimitCheck();

    CheckView getStopLossCheck();

    void setPriceLabel(String text);

    void setPriceType(PriceType priceType);

    NumberSettingView getVolumeSetting();

    NumberSettingView getStopProfitSetting();

    NumberSettingView getStopLossSetting();

    TextView getPriceTextView();

    CheckView getTradeCheck();

    void setSubmitText(String buySubmitText);

    void setPriceEnabled(boolean enabled);

    boolean isValidPrice(double parseDouble);

    void showOrderList();

    void refreshQuote();

    void closeKeyboard();

    void showMessageRes(int resId);

    void clearInput();

    void showLimitOrders(List<TradeLimitOrder> limitOrders);

    /**
     * Each submit call carries the decimal digits of the goods so prices are shown at that
     * precision.
     */
    void submitOpenLimit(Parameter.OpenLimitParameter parameter, int decimalDigit);

    void submitOpenMarket(Parameter.OpenMarketParameter parameter, int decimalDigit);

    void submitRevokeLimit(Parameter.RevokeLimitParameter parameter, int decimalDigit);

    void showConfirmDialog();

    String getGoodsCode();

    void hidePriceTip();
}

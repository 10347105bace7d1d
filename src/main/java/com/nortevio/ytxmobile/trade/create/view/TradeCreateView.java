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
    void setStopProfitRange(StopProfileLossRange range);
    CheckView getSpreadSwitch();
    TextView getSpreadInput();
    void clearInput();
    void setStopProfitText(String text);
    void showStopSettings();
    void setStopLossEnabled(boolean enabled);
    void setStopProfitEnabled(boolean checked);
    NumberSettingView getTakeProfitSetting();
    NumberSettingView getStopProfitSetting();
    boolean isValidPrice(double price);
    ObservableTextView getPriceView();
    NumberSettingView getStopLossSetting();
    NumberSettingView getVolumeSetting();
    void showTip(String text);
    void setStopLossRange(StopProfileLossRange range);
    void showTips(String hint);
    void showConfirmDialog();
    void setLowerPriceText(String totalText);
    void setUpperPriceText(String marginText);
    void confirmTrade(Parameter.OpenLimitParameter parameter, int requestCode);
    void confirmTrade(Parameter.OpenMarketParameter parameter, int requestCode);
    void confirmTrade(Parameter.RevokeLimitParameter parameter, int requestCode);
    void setPriceType(PriceType type);
    void setNumberValue(int scale, double max, int decimalDigits);
    void setAmount(double volume, boolean byPercent);
    void setLimitOrders(List<TradeLimitOrder> orders);
    void hideKeyboard();
    void setStopLossText(String errorMsg);
    void setStopLossPercent(String warningMsg);
    void setStopProfitPercent(String type);
    String getGoodsCode();
    double getClosePrice();
    double getOpenPrice();
    void showMessageRes(int resId);
    void resetViews();
    void closeKeyboard();
    void enableTrade();
    void disableTrade();
    void finishLoading();
    void refreshViews();
    void refreshQuote();
    void showProgress();
    void setQuantityText(String goodsCode);
    void setPriceRange(double upper, double down, int decimalDigits);
    void setLimitPriceText(String value);
    void updatePriceTypeView();
    void resetForm();
    void showLogin();
    void hideProgress();
    CheckView getStopLossSwitch();
    CheckView getStopProfitSwitch();
    boolean isLimitOrderEnabled();
    Activity getActivity3();
    void updateButtonState();
    void dismissDialog();
}

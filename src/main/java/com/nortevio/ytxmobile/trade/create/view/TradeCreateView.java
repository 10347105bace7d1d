/*
 * Declares the contract between trade-order logic and the screen that shows it. Setters push
 * computed ranges, hints and texts for price, volume, stop-loss and take-profit into the view, and
 * getters hand back the input widgets and current volume values. Callbacks report connection
 * changes, quote subscription and loading state. Three confirmTrade overloads take an open-limit,
 * open-market or revoke-limit parameter object with a request code, so each order kind reaches the
 * view through its own typed call.
 */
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
    NumberSettingView getVolumeSetting();
    boolean isValidVolume(double volume);
    ObservableTextView getPriceView();
    NumberSettingView getStopLossSetting();
    NumberSettingView getPriceSetting();
    void setMaxVolumeText(String text);
    void setStopLossRange(StopProfileLossRange range);
    void setVolumeText(String text);
    void onConnectionLost();
    void setLowerPriceText(String text);
    void setUpperPriceText(String text);
    /**
     * Java picks among these three overloads by the declared type of the parameter argument, so a
     * caller must hold the concrete Parameter subtype to reach the right one.
     */
    void confirmTrade(Parameter.OpenLimitParameter parameter, int requestCode);
    void confirmTrade(Parameter.OpenMarketParameter parameter, int requestCode);
    void confirmTrade(Parameter.RevokeLimitParameter parameter, int requestCode);
    void setPriceType(PriceType type);
    void setVolumeRange(int scale, double max, int decimalDigits);
    void setAmount(double volume, boolean byPercent);
    void setLimitOrders(List<TradeLimitOrder> orders);
    void onConnected();
    void setStopLossText(String text);
    void setStopLossPercent(String percent);
    void setStopProfitPercent(String percent);
    String getPageName();
    double getVolume();
    double getMaxVolume();
    void showMessageRes(int resId);
    void unsubscribeQuotes();
    void subscribeQuotes();
    void enableTrade();
    void disableTrade();
    void finishLoading();
    void refreshViews();
    void showError();
    void clearVolumeInput();
    void selectCategory(String categoryId);
    /**
     * Takes the lower and upper bound as separate doubles, while TradeCalculator.calcPriceRange
     * returns them as index 0 and index 1 of an array.
     */
    void setPriceRange(double lower, double upper, int decimalDigits);
    void setLimitPriceText(String value);
    void updatePriceTypeView();
    void resetForm();
    void showProgress();
    void resetStopSettings();
    CheckView getStopLossSwitch();
    CheckView getStopProfitSwitch();
    boolean isPageVisible();
    Activity getActivity();
    void refreshMarketPrice();
    void updateMarketPrice();
}

/*
 * Describes one tradable item as text fields covering naming, fee and margin settings, spreads,
 * order limits and per-side price settings, filled field by field through setters. Callers read it
 * through a smaller set of getters, several of them aliases: code is returned by getCode,
 * getGoodsId and getKey, name by getName and getStockName, and conUnit by getContractUnit and
 * getUnitName. latestPrice, openInterest and settlePrice have full getter and setter pairs. No
 * value is parsed or checked, so nulls and any text pass through unchanged.
 */
package com.midalin.core.model.http;

public class GoodsItem {
    private String feeType;
    /**
     * marginValue, marginAmount and margin are three independent fields; no setter copies a value
     * into another.
     */
    private String marginValue;
    private String name;
    private String code;
    private String status;
    private String contractType;
    /**
     * spread, spreadUp and spreadDown are kept separately; spread is not derived from the up and
     * down values.
     */
    private String spread;
    private String spreadUp;
    private String spreadDown;
    private String marginAmount;
    private String price;
    private String feeAmount;
    private String feeCloseValue;
    private String feeOpenValue;
    private String priceMinHand;
    private String priceMaxHand;
    private String maxHand;
    /**
     * The wd, buy, sell and xo price fields are stored as text with no check that, for example,
     * buyStopLoss or sellStopLoss is consistent with buyOpenPrice or sellOpenPrice.
     */
    private String wdTakeProfitPrice;
    private String wdStopLossPrice;
    private String wdStopProfitPrice;
    private String buyOpenPrice;
    private String buyLimitPrice;
    private String buyXOpenPrice;
    private String buyStopLoss;
    private String buyStopProfit;
    private String sellOpenPrice;
    private String sellLimitPrice;
    private String sellXOpenPrice;
    private String sellStopLoss;
    private String sellStopProfit;
    /**
     * buyPriceDownDelta and sellPriceDownDelta, like xoSellDayDelta and xoBuyDayDelta, are stored
     * as text; no delta is applied to any price in this class.
     */
    private String buyPriceDownDelta;
    private String sellPriceDownDelta;
    private String stopLossPrice;
    private String stopProfitPrice;
    private String xoSellDayDelta;
    private String xoBuyDayDelta;
    /**
     * upperOrderMin, upperOrderMax and upperOrderDefault are stored independently, so no code here
     * keeps the default between the other two.
     */
    private String upperOrderMin;
    private String upperOrderMax;
    private String upperOrderDefault;
    /**
     * orderNum and buyJumpHand are text too, so any count they hold is not checked here for being
     * a whole or positive number.
     */
    private String orderNum;
    private String buyJumpHand;
    private String conUnit;
    private String sfeAmount;
    /**
     * timeSet, stmSet, brdId, buyTradeMode, settleUnit and quaStand are passed through as given,
     * with no validation or defaulting.
     */
    private String timeSet;
    private String stmSet;
    private String brdId;
    private String buyTradeMode;
    private String settleUnit;
    private String margin;
    private String quaStand;
    private String tabId;
    private String tabName;

    /**
     * Returns priceMinHand as text; callers must parse it, and a null or non-numeric value reaches
     * them unchanged.
     */
    public String getMinQuantity() {
        return priceMinHand;
    }

    /**
     * Returns priceMaxHand; maxHand does not affect the result, so setPriceMaxHand("50") followed
     * by setMaxHand("100") still gives "50".
     */
    public String getMaxQuantity() {
        return priceMaxHand;
    }

    public String getContractUnit() {
        return conUnit;
    }

    public String getFeeType() {
        return feeType;
    }

    /**
     * Stores the text as given; it does not change which field getFeeValue returns.
     */
    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    /**
     * Returns feeOpenValue only; when that is null it does not fall back to feeCloseValue or
     * feeAmount.
     */
    public String getFeeValue() {
        return feeOpenValue;
    }

    /**
     * Returns marginAmount, the field written by setMarginAmount; marginValue is read through
     * getMarginValue instead.
     */
    public String getMarginType() {
        return marginAmount;
    }

    public String getMarginValue() {
        return marginValue;
    }

    public void setMarginValue(String marginValue) {
        this.marginValue = marginValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGoodsId() {
        return code;
    }

    /**
     * Like getCode and getGoodsId this reads code, so the three never disagree, and a null code
     * makes all three null.
     */
    public String getKey() {
        return code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public void setSpread(String spread) {
        this.spread = spread;
    }

    public void setSpreadUp(String spreadUp) {
        this.spreadUp = spreadUp;
    }

    public void setSpreadDown(String spreadDown) {
        this.spreadDown = spreadDown;
    }

    public void setMarginAmount(String marginAmount) {
        this.marginAmount = marginAmount;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setFeeAmount(String feeAmount) {
        this.feeAmount = feeAmount;
    }

    public void setFeeCloseValue(String feeCloseValue) {
        this.feeCloseValue = feeCloseValue;
    }

    public void setFeeOpenValue(String feeOpenValue) {
        this.feeOpenValue = feeOpenValue;
    }

    public void setPriceMinHand(String priceMinHand) {
        this.priceMinHand = priceMinHand;
    }

    public void setPriceMaxHand(String priceMaxHand) {
        this.priceMaxHand = priceMaxHand;
    }

    public void setMaxHand(String maxHand) {
        this.maxHand = maxHand;
    }

    public void setWdTakeProfitPrice(String wdTakeProfitPrice) {
        this.wdTakeProfitPrice = wdTakeProfitPrice;
    }

    public void setWdStopLossPrice(String wdStopLossPrice) {
        this.wdStopLossPrice = wdStopLossPrice;
    }

    public void setWdStopProfitPrice(String wdStopProfitPrice) {
        this.wdStopProfitPrice = wdStopProfitPrice;
    }

    public void setBuyOpenPrice(String buyOpenPrice) {
        this.buyOpenPrice = buyOpenPrice;
    }

    public void setBuyLimitPrice(String buyLimitPrice) {
        this.buyLimitPrice = buyLimitPrice;
    }

    public void setBuyXOpenPrice(String buyXOpenPrice) {
        this.buyXOpenPrice = buyXOpenPrice;
    }

    public void setBuyStopLoss(String buyStopLoss) {
        this.buyStopLoss = buyStopLoss;
    }

    public void setBuyStopProfit(String buyStopProfit) {
        this.buyStopProfit = buyStopProfit;
    }

    public void setSellOpenPrice(String sellOpenPrice) {
        this.sellOpenPrice = sellOpenPrice;
    }

    public void setSellLimitPrice(String sellLimitPrice) {
        this.sellLimitPrice = sellLimitPrice;
    }

    public void setSellXOpenPrice(String sellXOpenPrice) {
        this.sellXOpenPrice = sellXOpenPrice;
    }

    public void setSellStopLoss(String sellStopLoss) {
        this.sellStopLoss = sellStopLoss;
    }

    public void setSellStopProfit(String sellStopProfit) {
        this.sellStopProfit = sellStopProfit;
    }

    public void setBuyPriceDownDelta(String buyPriceDownDelta) {
        this.buyPriceDownDelta = buyPriceDownDelta;
    }

    public void setSellPriceDownDelta(String sellPriceDownDelta) {
        this.sellPriceDownDelta = sellPriceDownDelta;
    }

    public void setStopLossPrice(String stopLossPrice) {
        this.stopLossPrice = stopLossPrice;
    }

    public void setStopProfitPrice(String stopProfitPrice) {
        this.stopProfitPrice = stopProfitPrice;
    }

    public void setXoSellDayDelta(String xoSellDayDelta) {
        this.xoSellDayDelta = xoSellDayDelta;
    }

    public void setXoBuyDayDelta(String xoBuyDayDelta) {
        this.xoBuyDayDelta = xoBuyDayDelta;
    }

    public void setUpperOrderMin(String upperOrderMin) {
        this.upperOrderMin = upperOrderMin;
    }

    public void setUpperOrderMax(String upperOrderMax) {
        this.upperOrderMax = upperOrderMax;
    }

    public void setUpperOrderDefault(String upperOrderDefault) {
        this.upperOrderDefault = upperOrderDefault;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setBuyJumpHand(String buyJumpHand) {
        this.buyJumpHand = buyJumpHand;
    }

    public void setConUnit(String conUnit) {
        this.conUnit = conUnit;
    }

    public void setSfeAmount(String sfeAmount) {
        this.sfeAmount = sfeAmount;
    }

    public void setTimeSet(String timeSet) {
        this.timeSet = timeSet;
    }

    public void setStmSet(String stmSet) {
        this.stmSet = stmSet;
    }

    public void setBrdId(String brdId) {
        this.brdId = brdId;
    }

    public void setBuyTradeMode(String buyTradeMode) {
        this.buyTradeMode = buyTradeMode;
    }

    public void setSettleUnit(String settleUnit) {
        this.settleUnit = settleUnit;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public void setQuaStand(String quaStand) {
        this.quaStand = quaStand;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getStockName() {
        return name;
    }

    /**
     * latestPrice, openInterest and settlePrice start null and stay so until their own setters
     * run; no other setter touches them.
     */
    private String latestPrice;
    private String openInterest;
    private String settlePrice;

    public String getUnitName() {
        return conUnit;
    }

    /**
     * Returns tabId; tabName is stored by setTabName but is never returned in its place.
     */
    public String getCategory() {
        return tabId;
    }

    public String getLatestPrice() {
        return latestPrice;
    }

    public void setLatestPrice(String latestPrice) {
        this.latestPrice = latestPrice;
    }

    public String getOpenInterest() {
        return openInterest;
    }

    public void setOpenInterest(String openInterest) {
        this.openInterest = openInterest;
    }

    public String getSettlePrice() {
        return settlePrice;
    }

    public void setSettlePrice(String settlePrice) {
        this.settlePrice = settlePrice;
    }
}

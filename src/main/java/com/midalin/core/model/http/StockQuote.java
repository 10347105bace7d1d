package com.midalin.core.model.http;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw Comparable: compareTo casts, so comparing with any other type throws ClassCastException.
 */
public class StockQuote implements Comparable {
    private String price;
    private String volume;
    private String note;
    private String source;
    private String bidPrice;
    private String askPrice;
    private String highPrice;
    private String lowPrice;
    private String openPrice;
    private String prevClose;
    private String lotSize;
    private String unit;
    private String marketValue;
    private String turnoverRate;
    private String amplitude;
    private String tradeCount;
    private String trend;
    private String changePct;
    private String peRatio;
    private String pbRatio;
    private String symbol;
    private String fullName;
    private String exchange;
    private List<DepthLevel> depthLevels;
    private String extra;
    private String sortKey;
    private String groupKey;

    /**
     * Text fields default to "--" or "", but openPrice and lotSize default to integer text because
     * compareWith parses them.
     */
    public StockQuote() {
        price = "--";
        volume = "0";
        bidPrice = "--";
        askPrice = "--";
        highPrice = "--";
        lowPrice = "--";
        openPrice = "0";
        prevClose = "--";
        lotSize = "99";
        unit = "1";
        marketValue = "--";
        turnoverRate = "--";
        amplitude = "--";
        tradeCount = "";
        trend = "--";
        changePct = "0.00";
        peRatio = "";
        pbRatio = "--";
        depthLevels = new ArrayList<DepthLevel>();
        fullName = "";
        exchange = "";
        source = "";
        note = "";
        extra = "";
        sortKey = "";
        groupKey = "";
    }

    /**
     * Orders by bidPrice ascending, then lowPrice as text, then openPrice ascending, then lotSize
     * descending; 0 only when all four are equal.
     */
    public int compareWith(StockQuote compared) {
        int ret = 1;
        // bidPrice is compared as a number; text that is not a number, such as the "--" default,
        // sorts before any price.
        if (parseBid(bidPrice) > parseBid(compared.getBidPrice())) {
            ret = 1;
        } else if (parseBid(bidPrice) == parseBid(compared.getBidPrice())) {
            // This is a text comparison: "10" sorts before "9" because '1' is less than '9'.
            if (lowPrice.compareTo(compared.getLowPrice()) != 0) {
                ret = lowPrice.compareTo(compared.getLowPrice());
            }

            else if (Integer.valueOf(openPrice).intValue() > Integer.valueOf(compared.getOpenPrice()).intValue()) {
                ret = 1;
            } else if (Integer.valueOf(openPrice).intValue() == Integer.valueOf(compared.getOpenPrice()).intValue()) {
             // Unlike the other keys, a larger lotSize gives -1 and sorts first.
             if (Integer.valueOf(lotSize).intValue() > Integer.valueOf(compared.getLotSize()).intValue()) {
                ret = -1;
            } else if (Integer.valueOf(lotSize).intValue() == Integer.valueOf(compared.getLotSize()).intValue()) {
                ret = 0;
            } else ret = 1;
            } else ret = -1;
        } else ret = -1;

        return ret;
    }

    private static double parseBid(String value) {
        try {
            double parsed = Double.parseDouble(value);
            return Double.isNaN(parsed) ? Double.NEGATIVE_INFINITY : parsed;
        } catch (NumberFormatException e) {
            return Double.NEGATIVE_INFINITY;
        }
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setDepthLevels(List<DepthLevel> depthLevels) {
        this.depthLevels = depthLevels;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int compareTo(Object o) {
        return compareWith((StockQuote) o);
    }

    public String getExchange() {
        return exchange;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getSource() {
        return source;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public String getNote() {
        return note;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getVolume() {
        return volume;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getChangePct() {
        return changePct;
    }

    public void setAskPrice(String askPrice) {
        this.askPrice = askPrice;
    }

    public String getBidPrice() {
        return bidPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public void setPeRatio(String peRatio) {
        this.peRatio = peRatio;
    }

    public String getOpenPrice() {
        return openPrice;
    }

    public void setBidPrice(String bidPrice) {
        this.bidPrice = bidPrice;
    }

    public String getLotSize() {
        return lotSize;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public String getTurnoverRate() {
        return turnoverRate;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public String getAmplitude() {
        return amplitude;
    }

    public void setPrevClose(String prevClose) {
        this.prevClose = prevClose;
    }

    public String getPrice() {
        return price;
    }

    public void setLotSize(String lotSize) {
        this.lotSize = lotSize;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    public void setTurnoverRate(String turnoverRate) {
        this.turnoverRate = turnoverRate;
    }

    public void setAmplitude(String amplitude) {
        this.amplitude = amplitude;
    }

    public void setTradeCount(String tradeCount) {
        this.tradeCount = tradeCount;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }

    public void setPbRatio(String pbRatio) {
        this.pbRatio = pbRatio;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCode() {
        return symbol;
    }

    public String getName() {
        return fullName;
    }

    public String getType() {
        return groupKey;
    }

    public String getPrevClose() {
        return prevClose;
    }
}

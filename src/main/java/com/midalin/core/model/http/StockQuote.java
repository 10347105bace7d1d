/*
 * Holds one quote row as text fields with non-null defaults, plus a list of depth levels, and
 * defines the sort order for quotes. compareTo forwards to compareWith, which orders by firm id,
 * then commodity name, then bsFlag, then rescindFlag reversed, with parseFirmId turning the firm
 * id into a number. getCode, getName and getType return symbol, fullName and groupKey.
 */
package com.midalin.core.model.http;

import java.util.ArrayList;
import java.util.List;

public class StockQuote implements Comparable {
    private String listingId;
    private String volume;
    private String note;
    private String source;
    private String firmId;
    private String askPrice;
    private String commodityId;
    private String commodityName;
    private String bsFlag;
    private String brand;
    private String rescindFlag;
    private String quoteType;
    private String latestApplyTime;
    private String latestDeliveryDate;
    private String preparationPeriod;
    private String tradeCount;
    private String tabId;
    private String changePct;
    private String peRatio;
    private String tabName;
    private String symbol;
    private String fullName;
    private String exchange;
    private List<DepthLevel> depthLevels;
    private String extra;
    private String sortKey;
    private String groupKey;

    /**
     * Text fields default to "--" or "", but bsFlag and rescindFlag default to integer text
     * because compareWith parses them.
     */
    public StockQuote() {
        listingId = "--";
        // volume starts as the text "0" and most other fields as "--" or "", so their getters
        // return text rather than null.
        volume = "0";
        firmId = "--";
        askPrice = "--";
        commodityId = "--";
        commodityName = "--";
        bsFlag = "0";
        brand = "--";
        rescindFlag = "99";
        quoteType = "1";
        latestApplyTime = "--";
        latestDeliveryDate = "--";
        preparationPeriod = "--";
        tradeCount = "";
        tabId = "--";
        // changePct starts as "0.00", the same text that QuoteCache.priceFormatOf returns when
        // neither map holds a code.
        changePct = "0.00";
        peRatio = "";
        tabName = "--";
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
     * Orders by firmId ascending, then commodityName as text, then bsFlag ascending, then
     * rescindFlag descending; 0 only when all four are equal.
     */
    public int compareWith(StockQuote compared) {
        // The initial 1 is overwritten on every path below.
        int ret = 1;
        // firmId is compared as a number; text that is not a number, such as the "--" default,
        // sorts before any firm id.
        if (parseFirmId(firmId) > parseFirmId(compared.getFirmId())) {
            ret = 1;
        } else if (parseFirmId(firmId) == parseFirmId(compared.getFirmId())) {
            // String.compareTo compares character by character, so the result can be any int; with
            // equal firm ids, names "Beta" and "Alpha" give 1 and the other keys are never looked
            // at.
            if (commodityName.compareTo(compared.getCommodityName()) != 0) {
                ret = commodityName.compareTo(compared.getCommodityName());
            }

            else if (Integer.valueOf(bsFlag).intValue() > Integer.valueOf(compared.getBsFlag()).intValue()) {
                ret = 1;
            } else if (Integer.valueOf(bsFlag).intValue() == Integer.valueOf(compared.getBsFlag()).intValue()) {
             // Unlike the other keys, a larger rescindFlag gives -1 and sorts first.
             if (Integer.valueOf(rescindFlag).intValue() > Integer.valueOf(compared.getRescindFlag()).intValue()) {
                ret = -1;
            } else if (Integer.valueOf(rescindFlag).intValue() == Integer.valueOf(compared.getRescindFlag()).intValue()) {
                ret = 0;
            } else ret = 1;
            } else ret = -1;
        } else ret = -1;

        // Example: with the same firm, name and bsFlag, a rescindFlag of "0" against "2" reaches
        // the last inner else and returns 1, so the first quote sorts after the second.
        return ret;
    }

    /**
     * Non-numeric text and NaN both become negative infinity; without the NaN case, two NaN ids
     * would be neither greater nor equal and each would sort before the other. A null firmId is
     * not caught, because Double.parseDouble throws NullPointerException for it.
     */
    private static double parseFirmId(String value) {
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
        // The raw Comparable takes Object, so passing anything but a StockQuote throws
        // ClassCastException; sorting a list of quotes reaches compareWith through this method.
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

    public String getCommodityName() {
        return commodityName;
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

    public String getFirmId() {
        return firmId;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setPeRatio(String peRatio) {
        this.peRatio = peRatio;
    }

    public String getBsFlag() {
        return bsFlag;
    }

    public void setFirmId(String firmId) {
        this.firmId = firmId;
    }

    public String getRescindFlag() {
        return rescindFlag;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getLatestDeliveryDate() {
        return latestDeliveryDate;
    }

    public void setBsFlag(String bsFlag) {
        this.bsFlag = bsFlag;
    }

    public String getPreparationPeriod() {
        return preparationPeriod;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getListingId() {
        return listingId;
    }

    public void setRescindFlag(String rescindFlag) {
        this.rescindFlag = rescindFlag;
    }

    public void setQuoteType(String quoteType) {
        this.quoteType = quoteType;
    }

    public void setLatestApplyTime(String latestApplyTime) {
        this.latestApplyTime = latestApplyTime;
    }

    public void setLatestDeliveryDate(String latestDeliveryDate) {
        this.latestDeliveryDate = latestDeliveryDate;
    }

    public void setPreparationPeriod(String preparationPeriod) {
        this.preparationPeriod = preparationPeriod;
    }

    public void setTradeCount(String tradeCount) {
        this.tradeCount = tradeCount;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    /**
     * Returns symbol, which the constructor leaves null.
     */
    public String getCode() {
        return symbol;
    }

    public String getName() {
        return fullName;
    }

    /**
     * Returns groupKey, which is "" by default.
     */
    public String getType() {
        return groupKey;
    }

    public String getBrand() {
        return brand;
    }
}

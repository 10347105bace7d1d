package com.midalin.core.model.http;

import java.util.ArrayList;
import java.util.List;

public class StockInfo extends BaseResponse {

    public static int DEFAULT_STATUS = -1;
    private long timestamp;
    private long offset;
    private int type;
    private int count;
    private String name;
    private String symbol;
    private long lastPrice;
    private long highPrice;
    private long openPrice;
    private long startTime;
    private long date;
    private String dateText;
    private boolean delisted;
    private boolean suspended;
    private boolean enabled;
    private boolean selected;
    private boolean hidden;
    /**
     * Starts as an empty list, so getEntries gives null only after setEntries(null).
     */
    private List<OrderReport> entries = new ArrayList<OrderReport>();

    /**
     * Prices start at -1 rather than 0, so an unset price is never read as a real zero.
     */
    public StockInfo() {
        lastPrice = -1;
        openPrice = -1;
        highPrice = -1;
        suspended = false;
        delisted = false;
        // This fixed start time and the zero offset are defaults that setStartTime and setOffset
        // replace.
        startTime = 1262275200000L;
        count = -1;
        offset = 0;
        enabled = true;
        selected = false;
        hidden = false;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show here.
     */
    public void setEntries(List<OrderReport> entries) {
        this.entries = entries;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setOpenPrice(long openPrice) {
        this.openPrice = openPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDelisted(boolean delisted) {
        this.delisted = delisted;
    }

    public void setHighPrice(long highPrice) {
        this.highPrice = highPrice;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLastPrice(long lastPrice) {
        this.lastPrice = lastPrice;
    }

    /**
     * The parameter is named hide but sets the hidden flag.
     */
    public void setHidden(boolean hide) {
        this.hidden = hide;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isDelisted() {
        return delisted;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<OrderReport> getEntries() {
        return entries;
    }

    public long getOpenPrice() {
        return openPrice;
    }

    public int getType() {
        return type;
    }

    public long getHighPrice() {
        return highPrice;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public long getLastPrice() {
        return lastPrice;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getOffset() {
        return offset;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    /** The market's status is the count that ProfitCalculator (no floating profit in 0, 1, 3) and TradeControl read. */
    public int getMarketStatus() {
        return count;
    }

    public void setMarketStatus(int marketStatus) {
        this.count = marketStatus;
    }
}

/*
 * Holds one status reply: market state and text, notice counters, data versions, session flags and
 * a list of order reports, each set and read through plain accessors. The constructor sets
 * sentinel and default values, so a fresh object can be told apart from one filled by a reply.
 * logoutReason is static, so a single value is shared by every instance.
 */
package com.midalin.core.model.http;

import java.util.ArrayList;
import java.util.List;

public class StockInfo extends BaseResponse {

    /**
     * Being static, this value outlives any one reply object and stays -1 until code assigns it.
     */
    public static int logoutReason = -1;
    /**
     * timestamp, reportFlag and date are not set in the constructor, so they read 0 until their
     * setters run.
     */
    private long timestamp;
    private long dataVersion;
    private int reportFlag;
    private int marketStatus;
    private String statusText;
    private String symbol;
    private long newestNoticeId;
    private long highPrice;
    private long noticeCount;
    private long loadedDataVersion;
    private long date;
    private String dateText;
    private boolean marketClosed;
    private boolean newNotice;
    private boolean firstReply;
    private boolean sessionInvalid;
    private boolean statusChanged;
    /**
     * Starts as an empty list; setEntries swaps in the caller's list as is, so getEntries can
     * return null after setEntries(null).
     */
    private List<OrderReport> entries = new ArrayList<OrderReport>();

    /**
     * The notice count, the newest notice id and highPrice start at -1 rather than 0, so an unset
     * value is never read as a real zero.
     */
    public StockInfo() {
        newestNoticeId = -1;
        noticeCount = -1;
        highPrice = -1;
        newNotice = false;
        marketClosed = false;
        // This fixed loaded data version (a time) and the zero data version are defaults that
        // setLoadedDataVersion and setDataVersion replace.
        loadedDataVersion = 1262275200000L;
        // marketStatus also starts at -1, so a fresh object reports -1 until setMarketStatus runs.
        marketStatus = -1;
        dataVersion = 0;
        // firstReply is the one flag that starts true, and it stays true until
        // setFirstReply(false) is called.
        firstReply = true;
        sessionInvalid = false;
        statusChanged = false;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setReportFlag(int reportFlag) {
        this.reportFlag = reportFlag;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setEntries(List<OrderReport> entries) {
        this.entries = entries;
    }

    public void setSessionInvalid(boolean sessionInvalid) {
        this.sessionInvalid = sessionInvalid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setNewNotice(boolean newNotice) {
        this.newNotice = newNotice;
    }

    public boolean isSessionInvalid() {
        return sessionInvalid;
    }

    public void setNoticeCount(long noticeCount) {
        this.noticeCount = noticeCount;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setMarketClosed(boolean marketClosed) {
        this.marketClosed = marketClosed;
    }

    public void setHighPrice(long highPrice) {
        this.highPrice = highPrice;
    }

    public void setFirstReply(boolean firstReply) {
        this.firstReply = firstReply;
    }

    public void setNewestNoticeId(long newestNoticeId) {
        this.newestNoticeId = newestNoticeId;
    }

    public void setStatusChanged(boolean statusChanged) {
        this.statusChanged = statusChanged;
    }

    public boolean isNewNotice() {
        return newNotice;
    }

    public void setLoadedDataVersion(long loadedDataVersion) {
        this.loadedDataVersion = loadedDataVersion;
    }

    public boolean isMarketClosed() {
        return marketClosed;
    }

    public void setDataVersion(long dataVersion) {
        this.dataVersion = dataVersion;
    }

    public boolean isFirstReply() {
        return firstReply;
    }

    public List<OrderReport> getEntries() {
        return entries;
    }

    /**
     * Returns -1 until setNoticeCount runs, and getNewestNoticeId and getHighPrice do the same
     * with their own setters.
     */
    public long getNoticeCount() {
        return noticeCount;
    }

    public int getReportFlag() {
        return reportFlag;
    }

    public long getHighPrice() {
        return highPrice;
    }

    public String getStatusText() {
        return statusText;
    }

    public long getNewestNoticeId() {
        return newestNoticeId;
    }

    /**
     * Returns the constructor's fixed default until setLoadedDataVersion replaces it.
     */
    public long getLoadedDataVersion() {
        return loadedDataVersion;
    }

    /**
     * Returns 0 until setDataVersion runs.
     */
    public long getDataVersion() {
        return dataVersion;
    }

    public boolean isStatusChanged() {
        return statusChanged;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    /** The market's status, that ProfitCalculator (no floating profit in 0, 1, 3) and TradeControl read. */
    public int getMarketStatus() {
        return marketStatus;
    }

    public void setMarketStatus(int marketStatus) {
        this.marketStatus = marketStatus;
    }
}

/*
 * Gathers one batch of quotes with a server time and a timestamp. The quotes are indexed by
 * contract id and by code in ConcurrentHashMaps, so several threads may read and add at once.
 */
package com.midalin.core.model.http;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QuoteBatch extends BaseResponse {
    private long serverTime;
    private long timestamp;

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** latest-price items by contract id */
    private Map<String, QuoteItem> items = new ConcurrentHashMap<String, QuoteItem>();
    private Map<String, QuoteItem> markedItems = new ConcurrentHashMap<String, QuoteItem>();
    /** the quotes by code (listing id) that the holdings read: realtime buy/sell quotes and the latest prices */
    private Map<String, QuoteItem> quotes = new ConcurrentHashMap<String, QuoteItem>();

    /**
     * Stores the item under its contract id in items and also in quotes, so getQuote finds it by
     * that id too. ConcurrentHashMap rejects null keys and values, so an item with a null
     * contractId throws NullPointerException here.
     */
    public void addItem(QuoteItem item) {
        items.put(item.getItemKey(), item);
        quotes.put(item.getItemKey(), item);
    }

    /**
     * The null check is needed because ConcurrentHashMap.get(null) throws NullPointerException.
     */
    public QuoteItem getItem(String key) {
        return key == null ? null : items.get(key);
    }

    public void addMarkedItem(QuoteItem item) {
        markedItems.put(item.getItemKey(), item);
    }

    public void addQuote(QuoteItem quote) {
        quotes.put(quote.getKey(), quote);
    }

    public QuoteItem getQuote(String key) {
        return key == null ? null : quotes.get(key);
    }
}

/*
 * Stores price display formats by key in a ConcurrentHashMap. getEntry never returns null: for a
 * null or unknown key it returns a new Entry holding "0.00", which is not stored.
 */
package com.midalin.core.model.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 价格显示格式的缓存，按键取；没有的键给出 "0.00"
 */
public class PriceCache {

    private final Map<String, Entry> entries = new ConcurrentHashMap<String, Entry>();

    public Entry getEntry(String key) {
        Entry entry = key == null ? null : entries.get(key);
        return entry == null ? new Entry("0.00") : entry;
    }

    /**
     * ConcurrentHashMap rejects null keys, so a null key throws NullPointerException; a null
     * format is kept inside the Entry.
     */
    public void putEntry(String key, String priceFormat) {
        entries.put(key, new Entry(priceFormat));
    }

    public static class Entry {
        private final String priceFormat;

        Entry(String priceFormat) {
            this.priceFormat = priceFormat;
        }

        public String getPriceFormat() {
            return priceFormat;
        }
    }
}

/*
 * Caches quotes in two maps keyed by code, primary and secondary, and keeps four ordered code
 * lists that decide which quotes come back and in what order. A read such as quotesFor or
 * topDefaultQuotes picks a mode, walks the matching code list and fetches each code through
 * quoteOf. quoteOf reads the primary map on the main tab and the secondary map otherwise, and asks
 * CacheManager's view state on every call. loadQuotes merges quotes and sets the primary and
 * secondary lists, while resetCaches and clearAll empty separate groups of fields. Every public
 * method locks the instance, and nested calls re-enter that same lock.
 */
package com.midalin.core.model.http;

import com.midalin.core.model.cache.CacheManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 全局行情缓存
 */
public class QuoteCache extends BaseResponse {

    /**
     * Main-tab quotes by code: loadQuotes merges into it, resetCaches replaces it, and
     * priceFormatOf and quoteOf read it.
     */
    private Map<String, StockQuote> primaryByCode = new ConcurrentHashMap<String, StockQuote>();
    /**
     * Read by quoteOf on other tabs; priceFormatOf falls back to it when a code is missing from the
     * primary map.
     */
    private Map<String, StockQuote> secondaryByCode = new ConcurrentHashMap<String, StockQuote>();
    private Map<String, Map<String, StockQuote>> sectorsByCode = new ConcurrentHashMap<String, Map<String, StockQuote>>();
    /**
     * The outer key is a code and the inner key a dimension; the value is the series that
     * historyOf returns.
     */
    private Map<String, Map<String, List<Double>>> historyByPair = new ConcurrentHashMap<String, Map<String, List<Double>>>();

    /**
     * Each list's order is the order of the quotes returned for it, and a code listed twice gives
     * the same quote twice.
     */
    private List<String> primaryCodes = new ArrayList<String>();
    private List<String> secondaryCodes = new ArrayList<String>();
    private List<String> sectorACodes = new ArrayList<String>();
    private List<String> sectorBCodes = new ArrayList<String>();

    /**
     * Picks the list for mode -1 and for any mode the switches do not handle: 1 gives the primary
     * or sector A list, 0 the secondary or sector B list, and anything else an empty list.
     */
    private int sortMode = 1;

    /* ===== 私有方法：codes → quotes ===== */

    /**
     * 合并两组 code 列表
     */
    private List<String> codesFor(boolean isMainTab) {
        // Copies into a fresh list, so adding to the result never changes the stored lists; for
        // example, primary [A, B] and secondary [C] give [A, B, C].
        List<String> result = new ArrayList<String>();
        if (isMainTab) {
            result.addAll(primaryCodes);
            result.addAll(secondaryCodes);
        } else {
            result.addAll(sectorACodes);
            result.addAll(sectorBCodes);
        }
        return result;
    }

    /**
     * 按模式返回 primaryCodes / secondaryCodes 对应的行情
     */
    private synchronized List<StockQuote> quotesForMode(int mode) {
        List<StockQuote> result;

        // Modes 1, 0 and 99 choose a list directly, and every other value, including -1, falls
        // through to the sortMode field; for example, mode 5 with sortMode 1 returns the primary
        // quotes.
        switch (mode) {
            case 1:
                result = primaryQuotes();
                break;
            case 0:
                result = secondaryQuotes();
                break;
            case 99:
                result = allPrimaryQuotes();
                break;
            case -1:   /* default sort mode*/
            default:
                if (1 == sortMode)
                    result = primaryQuotes();
                else if (0 == sortMode)
                    result = secondaryQuotes();
                else
                    result = new ArrayList<StockQuote>();
        }
        return result;
    }

    /**
     * 按模式返回 sectorACodes / sectorBCodes 对应的行情
     */
    private synchronized List<StockQuote> sectorQuotesForMode(int mode) {
        List<StockQuote> result;

        switch (mode) {
            case 1:
                result = sectorAQuotes();
                break;
            case 0:
                result = sectorBQuotes();
                break;
            case 99:
                result = allSectorQuotes();
                break;
            case -1:
            default:
                if (1 == sortMode)
                    result = sectorAQuotes();
                else if (0 == sortMode)
                    result = sectorBQuotes();
                else
                    result = new ArrayList<StockQuote>();
        }
        return result;
    }

    /**
     * 按全局 sortMode 返回行情
     */
    private synchronized List<StockQuote> defaultQuotes() {
        return quotesForMode(-1);
    }

    /**
     * 返回 primaryCodes 与 secondaryCodes 合并后的行情
     */
    private synchronized List<StockQuote> allPrimaryQuotes() {
        List<String> codes = codesFor(true);
        List<StockQuote> result = new ArrayList<StockQuote>();
        for (int i = 0; i < codes.size(); ++i) {
            // quoteOf picks the map by the current tab, not by the list a code came from, so off
            // the main tab these codes are looked up in secondaryByCode.
            result.add(quoteOf(codes.get(i)));
        }
        return result;
    }

    /**
     * 返回 primaryCodes 对应的行情
     *
     * @return List<StockQuote>
     */
    private synchronized List<StockQuote> primaryQuotes() {
        List<StockQuote> quotes = new ArrayList<StockQuote>();
        StockQuote item;
        String code;
        // A code with no quote adds null, so the result has one entry per code and callers must
        // allow for null entries.
        for (int i = 0; i < primaryCodes.size(); ++i) {
            code = primaryCodes.get(i);
            item = quoteOf(code);
            quotes.add(item);
        }
        return quotes;
    }

    /**
     * 返回 secondaryCodes 对应的行情
     *
     * @return List<StockQuote>
     */
    private synchronized List<StockQuote> secondaryQuotes() {
        List<StockQuote> quotes = new ArrayList<StockQuote>();
        StockQuote item;
        String code;
        for (int i = 0; i < secondaryCodes.size(); ++i) {
            code = secondaryCodes.get(i);
            item = quoteOf(code);
            quotes.add(item);
        }
        return quotes;
    }

    /**
     * 按全局 sortMode 返回板块行情
     */
    private synchronized List<StockQuote> defaultSectorQuotes() {
        return sectorQuotesForMode(-1);
    }

    /**
     * 返回 sectorACodes 与 sectorBCodes 合并后的行情
     */
    private synchronized List<StockQuote> allSectorQuotes() {
        List<StockQuote> quotes = new ArrayList<StockQuote>();
        StockQuote item;
        String code;
        List<String> sectorCodes = codesFor(false);
        for (int i = 0; i < sectorCodes.size(); ++i) {
            code = sectorCodes.get(i);
            item = quoteOf(code);
            quotes.add(item);
        }
        return quotes;
    }

    /**
     * 返回 sectorACodes 对应的行情
     */
    private synchronized List<StockQuote> sectorAQuotes() {
        List<StockQuote> quotes = new ArrayList<StockQuote>();
        StockQuote item;
        String code;
        for (int i = 0; i < sectorACodes.size(); ++i) {
            code = sectorACodes.get(i);
            item = quoteOf(code);
            quotes.add(item);
        }
        return quotes;
    }

    /**
     * 返回 sectorBCodes 对应的行情
     *
     * @return List<StockQuote>
     */
    private synchronized List<StockQuote> sectorBQuotes() {
        List<StockQuote> quotes = new ArrayList<StockQuote>();
        StockQuote item;
        String code;
        for (int i = 0; i < sectorBCodes.size(); ++i) {
            code = sectorBCodes.get(i);
            item = quoteOf(code);
            quotes.add(item);
        }
        return quotes;
    }

    /**
     * 返回价格的显示格式（NumberFormatter 的格式串），无数据时为 "0.00"
     */
    public synchronized String priceFormatOf(String code) {
        String ret;
        // A primary quote's commodityId is used as the key into the price cache; a secondary quote
        // gives its changePct instead.
        if (primaryByCode.get(code) != null) {
            ret = primaryByCode.get(code).getCommodityId();
            ret = CacheManager.getInstance().getPriceCache().getEntry(ret).getPriceFormat();
        } else {
            if (secondaryByCode.get(code) != null)
                ret = secondaryByCode.get(code).getChangePct();
            else
                ret = "0.00";
        }
        return ret;
    }

    /**
     * 根据模式返回当前行情数据
     *
     * @param sortMode sort mode
     * @return List<StockQuote>
     */
    public synchronized List<StockQuote> quotesFor(int sortMode) {
        // The parameter shadows the sortMode field, so the field only counts for -1 or a mode the
        // switches do not handle.
        boolean isMainTab = CacheManager.getInstance().getViewState().isMainTab();
        List<StockQuote> quotes;
        if (isMainTab)
            quotes = quotesForMode(sortMode);
        else
            quotes = sectorQuotesForMode(sortMode);
        return quotes;
    }

    /**
     * 返回股票历史行情数据
     *
     * @return List<Double>
     */
    public synchronized List<Double> historyOf(String code, String dimension) {
        List<Double> historys = null;
        // Null when the code has no history at all or none for that dimension; for example, a code
        // stored with only dimension X returns null when asked for Y.
        if (historyByPair.get(code) != null)
            historys = historyByPair.get(code).get(dimension);
        return historys;
    }

    /**
     * 重置 primaryByCode 与 primaryCodes、secondaryCodes
     */
    public synchronized void resetCaches() {
        // Fresh objects are made rather than clearing, so lists handed out earlier by
        // getPrimaryCodes or getSecondaryCodes keep their old contents; the secondary map, the
        // history and the sector data stay as they were.
        primaryByCode = new ConcurrentHashMap<String, StockQuote>();
        primaryCodes = new ArrayList<String>();
        secondaryCodes = new ArrayList<String>();
    }

    /**
     * 加载行情数据；列表为 null 时保留原值
     */
    public synchronized void loadQuotes(Map<String, StockQuote> map, List<String> primaryList,
                                        List<String> secondaryList) {
        // This merges rather than replaces: cached codes absent from map stay, and a code present
        // in both takes the new quote. The map must not be null.
        this.primaryByCode.putAll(map);
        // A non-null list is kept by reference, not copied, so later changes the caller makes to
        // it show up here.
        primaryCodes = (primaryList == null) ? primaryCodes : primaryList;
        secondaryCodes = (secondaryList == null) ? secondaryCodes : secondaryList;
    }

    public synchronized void clearAll() {
        // Clears in place, so references already handed out see the empty state; the primary map
        // and the primary and secondary code lists are left alone.
        secondaryByCode.clear();
        historyByPair.clear();

        sectorACodes.clear();
        sectorBCodes.clear();
        sectorsByCode.clear();
    }

    public synchronized StockQuote quoteOf(String code) {
        // Because the view state is read on every call, the same code can give a different quote,
        // or null, after a tab switch.
        if (CacheManager.getInstance().getViewState().isMainTab()) {
            return primaryByCode.get(code);
        } else {
            return secondaryByCode.get(code);
        }
    }

    public synchronized List<StockQuote> topSectorQuotes() {
        List<StockQuote> ret = new ArrayList<StockQuote>();
        List<String> symbols = new ArrayList<String>();
        List<StockQuote> src = defaultSectorQuotes();
        // Takes at most the first 10 quotes in list order, so 25 quotes give 10 and 3 give 3; null
        // entries are copied too.
        for (int i = 0; i < Math.min(10, src.size()); ++i) {
            ret.add(src.get(i));
        }
        return ret;
    }

    public synchronized List<StockQuote> topDefaultQuotes() {
        List<StockQuote> ret = new ArrayList<StockQuote>();
        List<String> symbols = new ArrayList<String>();
        List<StockQuote> src = defaultQuotes();
        for (int i = 0; i < Math.min(10, src.size()); ++i) {
            ret.add(src.get(i));
        }
        return ret;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter the cache and happen outside
     * this lock.
     */
    public synchronized List<String> getPrimaryCodes() {
        return primaryCodes;
    }

    public synchronized List<String> getSecondaryCodes() {
        return secondaryCodes;
    }
}

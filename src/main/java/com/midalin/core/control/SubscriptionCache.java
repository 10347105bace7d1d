package com.midalin.core.control;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.HoldingItem2;
import com.midalin.core.model.http.StockQuote;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide registry of codes to subscribe, grouped by the listings' rescind flag. getCodesByType turns
 * every code into a short, so codes must be numeric strings within short range.
 */
public class SubscriptionCache {
	private boolean ready = false;

	private boolean loaded = false;

	private List<String> extraCodes = new ArrayList<String>();

	private List<String> extraFixedCodes = new ArrayList<String>();

	private List<String> addedCodes = new ArrayList<String>();

	private Map<String, Integer> subscriptionCounts = new ConcurrentHashMap<String, Integer>();

	private List<String> typedCodes = new ArrayList<String>();

	private List<String> fixedCodes = new ArrayList<String>();

	private static SubscriptionCache instance;

	private SubscriptionCache() {
	}

	public long startTime = System.currentTimeMillis();

	public long lastRefreshTime = System.currentTimeMillis();

	/**
	 * Only the typed and fixed lists are emptied; extra lists, added codes and subscription counts
	 * are kept.
	 */
	public synchronized void clearCodeLists() {
		typedCodes.clear();
		fixedCodes.clear();
	}

	public synchronized void addCode(String code) {
		if (!addedCodes.contains(code)) {
			addedCodes.add(code);
		}
	}

	/**
	 * Rescind flag 1 goes to typedCodes and 0 to fixedCodes; other flags are dropped. The stored
	 * value is each quote's getListingId(). Both lists are replaced as a whole, so readers never see a
	 * half-built list.
	 */
	public synchronized void setTypedCodes(List<StockQuote> quotes) {
		List<String> typedCodes = new ArrayList<String>();
		List<String> fixedCodes = new ArrayList<String>();

		for (StockQuote quote : quotes) {
			if (Integer.valueOf(quote.getRescindFlag()).intValue() == 1) {
				typedCodes.add(quote.getListingId());
			}
			if (Integer.valueOf(quote.getRescindFlag()).intValue() == 0) {
				fixedCodes.add(quote.getListingId());
			}
		}

		this.typedCodes = typedCodes;
		this.fixedCodes = fixedCodes;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	// typeId 99 collects the codes of every type
	public synchronized short[] getCodesByType(int typeId) {
		Set<String> results = new HashSet<String>();

		// Type 1 takes the fixed lists without a quote lookup. Type 0 also takes holdings, typed
		// codes and extra codes.
		if (typeId == 0 || typeId == 99) {
			collectSelectedCodes(results);
		}
		if (typeId == 1 || typeId == 99) {
			addFixedCodes(results);
		}

		// These sources are filtered by the cached quote's rescind flag, so a code with no cached
		// quote is left out.
		collectCodes(typeId, results);

		// The set removes duplicates across sources. Array order follows HashSet iteration. A
		// non-numeric or out-of-range code makes Short.valueOf throw, and nothing is returned.
		short[] arr = new short[results.size()];
		int i = 0;
		for (String code : results) {
			arr[i] = Short.valueOf(code);
			i++;
		}

		return arr;
	}

	/**
	 * False when no quote is cached for the code, even for typeId 99.
	 */
	private boolean matchesType(int typeId, String code) {
		StockQuote quote = CacheManager.getInstance().getQuoteCache().quoteOf(code);
		if (quote != null) {
			int rescindFlag = Integer.valueOf(quote.getRescindFlag()).intValue();
			return rescindFlag == typeId || typeId == 99;
		}
		return false;
	}

	private void addFixedCodes(Set<String> results) {
		for (String code : this.fixedCodes) {
			results.add(code);
		}

		for (String code : this.extraFixedCodes) {
			results.add(code);
		}
	}

	private void collectSelectedCodes(Set<String> results) {
		for (HoldingItem2 item : CacheManager.getInstance().getSectorBoard().getItems()) {
			results.add(item.getCode());
		}
		for (String code : this.typedCodes) {
			results.add(code);
		}
		for (String code : this.extraCodes) {
			results.add(code);
		}
	}

	private void collectCodes(int typeId, Set<String> results) {
		for (String code : this.subscriptionCounts.keySet()) {
			if (matchesType(typeId, code)) {
				results.add(code);
			}
		}

		for (String code : CacheManager.getInstance().getCodes()) {
			if (matchesType(typeId, code)) {
				results.add(code);
			}
		}

		for (String code : this.addedCodes) {
			if (matchesType(typeId, code)) {
				results.add(code);
			}
		}
	}

	public synchronized boolean isReady() {
		return this.ready;
	}

	/**
	 * Per-code reference count; the first call stores 1. ConcurrentHashMap rejects null keys, so a
	 * null code throws inside the try and is ignored.
	 */
	public synchronized void incrementSubscription(String code) {
		try {
			if (this.subscriptionCounts.get(code) != null) {
				int i = this.subscriptionCounts.get(code).intValue();
				this.subscriptionCounts.put(code, i + 1);
			} else {
				this.subscriptionCounts.put(code, 1);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The key is removed once the count would drop below 1, so collectCodes stops reporting the
	 * code. Unknown codes are ignored.
	 */
	public synchronized void decrementSubscription(String code) {
		if (this.subscriptionCounts.get(code) == null) {
			return;
		}

		int i = this.subscriptionCounts.get(code).intValue();
		if (i > 1) {
			this.subscriptionCounts.put(code, i - 1);
		} else {
			this.subscriptionCounts.remove(code);
		}
	}

	public static synchronized SubscriptionCache getInstance() {
		if (instance == null) {
			instance = new SubscriptionCache();
		}
		return instance;
	}

	/**
	 * Same rescind-flag split as setTypedCodes, but null quotes are skipped. Results go to the extra
	 * lists.
	 */
	public synchronized void setExtraCodes(List<StockQuote> quotes) {
		List<String> typedCodes = new ArrayList<String>();
		List<String> fixedCodes = new ArrayList<String>();

		for (StockQuote quote : quotes) {
			if (quote == null) {
				continue;
			}
			if (Integer.valueOf(quote.getRescindFlag()).intValue() == 1) {
				typedCodes.add(quote.getListingId());
			}
			if (Integer.valueOf(quote.getRescindFlag()).intValue() == 0) {
				fixedCodes.add(quote.getListingId());
			}
		}

		this.extraCodes = typedCodes;
		this.extraFixedCodes = fixedCodes;
	}

	public synchronized boolean isLoaded() {
		return this.loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

}

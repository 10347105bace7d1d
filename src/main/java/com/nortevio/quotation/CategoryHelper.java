/*
 * Keeps two static stores, both keyed by category id. The first is the category list, cached in
 * memory and backed by preferences JSON, and it is loaded on first use. The second is a concurrent
 * map of quote snapshots. saveCategories replaces the cached list, re-points existing snapshots to
 * the new categories, and then writes the preferences, which is what registered listeners observe.
 * Lookups by id scan the cached list; snapshots are created on demand from a category and shared
 * by all later callers.
 */
package com.nortevio.quotation;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The categories the quote server lists (kept as JSON under "categories" in the "quotation" preferences, so
 * screens can listen for changes) and the latest quote of each category (snapshots, by category id).
 */
public class CategoryHelper {

    private static final String PREFERENCES = "quotation";
    private static final String KEY_CATEGORIES = "categories";
    private static final String KEY_TIMESTAMP = "categories_timestamp";

    /**
     * A concurrent map, so snapshots can be read and created from several threads;
     * getOrCreateSnapshotById depends on its putIfAbsent.
     */
    private static final Map<String, Quote> snapshots = new ConcurrentHashMap<>();
    /**
     * Null until the first load or save; it is volatile so a list swapped in by saveCategories is
     * seen by other threads.
     */
    private static volatile List<Category> categories;

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static List<Category> getCategoryList(Context context) {
        // Read once into a local so the null check and the load act on the same value.
        List<Category> list = categories;
        if (list == null) {
            String json = getPreferences(context).getString(KEY_CATEGORIES, null);
            // A missing or empty stored value gives an empty list, which is cached like any other.
            list = TextUtils.isEmpty(json) ? new ArrayList<Category>()
                    : new Gson().<List<Category>>fromJson(json, new TypeToken<List<Category>>() {
            }.getType());
            categories = Collections.unmodifiableList(list);
        }
        // Returns a copy, so callers may change their list without touching the cache.
        return new ArrayList<>(categories);
    }

    public static Category getCategoryById(Context context, String id) {
        if (id == null) {
            return null;
        }
        // Loads the cache on first use; the scan below then reads it directly.
        if (categories == null) {
            getCategoryList(context);
        }
        for (Category category : categories) {
            if (id.equals(category.id)) {
                return category;
            }
        }
        return null;
    }

    /**
     * In the order of the ids; ids of no listed category are left out.
     */
    public static List<Category> getCategoryByIds(Context context, Collection<String> ids) {
        List<Category> result = new ArrayList<>();
        if (ids != null) {
            for (String id : ids) {
                Category category = getCategoryById(context, id);
                if (category != null) {
                    result.add(category);
                }
            }
        }
        return result;
    }

    public static boolean contains(Context context, Category category) {
        return category != null && getCategoryById(context, category.id) != null;
    }

    public static void registerCategoryChangedListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPreferences(context).registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterCategoryChangedListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPreferences(context).unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * 0 when no list has ever been saved.
     */
    static long getTimestamp(Context context) {
        return getPreferences(context).getLong(KEY_TIMESTAMP, 0);
    }

    /**
     * Stores the list the server sent; listeners of "categories" hear of it.
     */
    static void saveCategories(Context context, List<Category> list, long timestamp) {
        // The memory cache is replaced before the preferences write, so lookups see the new list
        // at once while apply finishes writing in the background.
        categories = Collections.unmodifiableList(new ArrayList<>(list));
        // Existing snapshots are moved onto the new category objects and their decimal digits, so
        // later price formatting follows the server's new values.
        for (Category category : list) {
            Quote snapshot = snapshots.get(category.id);
            if (snapshot != null) {
                snapshot.category = category;
                snapshot.decimalDigits = category.decimalDigits;
            }
        }
        getPreferences(context).edit()
                .putLong(KEY_TIMESTAMP, timestamp)
                .putString(KEY_CATEGORIES, new Gson().toJson(list))
                .apply();
    }

    public static Quote getSnapshotById(String id) {
        return id == null ? null : snapshots.get(id);
    }

    /**
     * The latest quote of the category; before any quote came, one with the category's ids and no prices.
     */
    public static Quote getOrCreateSnapshotById(Category category) {
        Quote snapshot = snapshots.get(category.id);
        if (snapshot == null) {
            snapshot = new Quote();
            snapshot.category = category;
            snapshot.id = category.nickName;
            snapshot.market = category.market;
            snapshot.quoteName = category.name;
            snapshot.decimalDigits = category.decimalDigits;
            // If another thread stored a snapshot first, that one is kept and returned, so all
            // callers share one Quote per id.
            Quote previous = ((ConcurrentHashMap<String, Quote>) snapshots).putIfAbsent(category.id, snapshot);
            if (previous != null) {
                snapshot = previous;
            }
        }
        return snapshot;
    }

    public static Quote getOrCreateSnapshotById(Context context, String id) {
        Category category = getCategoryById(context, id);
        // An id with no listed category never creates a snapshot: it returns an existing one or
        // null.
        return category == null ? getSnapshotById(id) : getOrCreateSnapshotById(category);
    }
}

package com.nortevio.chart.util;

import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Holds at most capacity keys and evicts in insertion order, oldest first.
 */
public class BoundedCache<K, V> {

    private ConcurrentMap<K, V> entries;
    private ArrayDeque<K> insertionOrder;
    private int capacity;

    public BoundedCache(int capacity) {
        this.capacity = capacity;
        this.entries = new ConcurrentHashMap<>();
        this.insertionOrder = new ArrayDeque<>();
    }

    public V get(K key) {
        return entries.get(key);
    }

    public V put(K key, V value) {
        while (entries.size() >= capacity) {
            K k = insertionOrder.pollFirst();
            if (k != null) {
                entries.remove(k);
            }
        }
        // The key is queued only when newly added. When already present, the stored value is kept and
        // returned instead of value.
        V v = entries.putIfAbsent(key, value);
        if (v == null) {
            insertionOrder.offerLast(key);
        }
        return v != null ? v : value;
    }
}

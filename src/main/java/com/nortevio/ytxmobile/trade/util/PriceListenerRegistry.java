/*
 * Keeps an ordered list of price listeners and calls each one with a new price in insertion order;
 * null listeners are never added, a listener added twice is called twice, and removal drops only
 * its first occurrence.
 */
package com.nortevio.ytxmobile.trade.util;

import com.nortevio.ytxmobile.trade.widget.listener.OnPriceChangeListener;

import java.util.ArrayList;
import java.util.List;

public class PriceListenerRegistry {
    private List<OnPriceChangeListener> listeners = new ArrayList<>();

    public void dispatch(double price) {
        for (OnPriceChangeListener listener : listeners) {
            if (listener != null) {
                listener.onPriceChanged(price);
            }
        }
    }

    public void addListener(OnPriceChangeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnPriceChangeListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }
}

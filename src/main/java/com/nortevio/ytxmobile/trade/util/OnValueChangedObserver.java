/*
 * Keeps an ordered list of value listeners and sends each new double to them in registration
 * order.
 */
package com.nortevio.ytxmobile.trade.util;

import com.nortevio.ytxmobile.trade.widget.listener.OnValueChangedListener;

import java.util.ArrayList;
import java.util.List;

public class OnValueChangedObserver {
    private List<OnValueChangedListener> listeners = new ArrayList<>();

    /**
     * Null is ignored and duplicates are kept, so a listener added twice is called twice per
     * notify until it is removed twice.
     */
    public void addOnValueChangedListener(OnValueChangedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeOnValueChangedListener(OnValueChangedListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void notifyValueChanged(double value) {
        // Listeners must not add or remove listeners from inside this loop; changing the ArrayList
        // during iteration throws ConcurrentModificationException.
        for (OnValueChangedListener listener : listeners) {
            if (listener != null) {
                listener.onValueChanged(value);
            }
        }
    }
}

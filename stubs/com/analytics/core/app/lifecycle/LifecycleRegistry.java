/*
 * Stand-in for the analytics core's LifecycleRegistry (com.analytics.core, part of an Alibaba analytics SDK not
 * served by any registry): keeps the lifecycle listeners; the SDK is never started here, so nothing calls them.
 */
package com.analytics.core.app.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifecycleRegistry {

    private static final List<LifecycleListener> listeners = new CopyOnWriteArrayList<>();

    private LifecycleRegistry() {
    }

    public static void addListener(LifecycleListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}

/*
 * Stand-in for the analytics core's PageTracker (com.analytics.core, part of an Alibaba analytics SDK not served by
 * any registry): page start/stop reports go nowhere.
 */
package com.analytics.core;

import android.app.Activity;

public class PageTracker {

    private PageTracker() {
    }

    public static void start(Activity activity) {
    }

    public static void stop(Activity activity) {
    }
}

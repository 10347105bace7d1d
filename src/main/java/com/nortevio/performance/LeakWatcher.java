/*
 * Passes objects to a LeakCanary RefWatcher for leak tracking and logs each call, doing nothing
 * while the watcher is null.
 */
package com.nortevio.performance;

import com.nortevio.logutil.AppLogger;
import com.squareup.leakcanary.RefWatcher;

/**
 * memory guard
 */

public class LeakWatcher {

    private RefWatcher refWatcher;

    public void watch(Object object){
        if (refWatcher != null){
            refWatcher.watch(object);
            AppLogger.debug("YtxLeakCanary", "====watch");
        }
    }
}

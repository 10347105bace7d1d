/*
 * Keeps one lazily created, process-wide flag for whether fetching is allowed; synchronized
 * getInstance yields a single instance, and the volatile flag makes writes visible across threads.
 */
package com.nortevio.chart;

public class FetchGuard {
    private static FetchGuard instance;
    private volatile boolean canFetch = true;

    private FetchGuard() {
    }

    public static synchronized FetchGuard getInstance() {
        if (instance == null) {
            instance = new FetchGuard();
        }
        return instance;
    }


    public boolean isCanFetch() {
        return canFetch;
    }

    public void setCanFetch(boolean canFetch) {
        this.canFetch = canFetch;
    }
}

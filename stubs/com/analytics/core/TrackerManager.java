/*
 * Stand-in for the analytics core's TrackerManager (com.analytics.core, part of an Alibaba analytics SDK not served by
 * any registry): holds the uploader; none is set here (no analytics service), so getUploader() is null.
 */
package com.analytics.core;

public class TrackerManager {

    private static final TrackerManager INSTANCE = new TrackerManager();

    private Uploader uploader;

    public static TrackerManager getInstance() {
        return INSTANCE;
    }

    public Uploader getUploader() {
        return uploader;
    }
}

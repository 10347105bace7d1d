/*
 * Builds statistics records: a Builder sets the kind and name, merges parameters, and on build
 * attaches the device id and user held statically in Tracker.
 */
package com.nortevio.tracker;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * One statistics record: an event or a page view, with its parameters, time and user.
 */
public class LogData {
    public static final String TYPE_EVENT = "event";
    public static final String TYPE_PAGE = "page";

    public String type;
    public String name;
    public long time;
    public Map<String, String> params;
    public String deviceId;
    public Tracker.UserInfo user;

    public static class Builder {
        private final LogData data = new LogData();

        public Builder(Context context) {
            // The time is taken when the builder is created, not when build is called.
            data.time = System.currentTimeMillis();
            data.params = new HashMap<>();
        }

        public Builder setEvent(String name) {
            data.type = TYPE_EVENT;
            data.name = name;
            return this;
        }

        public Builder setPage(String name) {
            data.type = TYPE_PAGE;
            data.name = name;
            return this;
        }

        public Builder append(Map<String, String> params) {
            if (params != null) {
                // A later map overwrites values already held under the same keys.
                data.params.putAll(params);
            }
            return this;
        }

        public LogData build() {
            // Both are read at build time, so Tracker.setDeviceId and Tracker.setUser must run
            // before building for the record to carry them; otherwise it gets Tracker's defaults.
            data.deviceId = Tracker.getDeviceId();
            data.user = Tracker.getUser();
            return data;
        }
    }
}

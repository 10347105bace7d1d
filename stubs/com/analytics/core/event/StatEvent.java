/*
 * Stand-in for the analytics core's StatEvent (com.analytics.core, part of an Alibaba analytics SDK not served by any
 * registry): a statistics event (page, event id, three arguments and extra properties) built into its field map.
 */
package com.analytics.core.event;

import com.alibaba.mtl.log.model.LogField;

import java.util.HashMap;
import java.util.Map;

public class StatEvent {

    private final String page;
    private final int eventId;
    private final String arg1;
    private final String arg2;
    private final String arg3;
    private final Map<String, String> properties;

    public StatEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> properties) {
        this.page = page;
        this.eventId = eventId;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.properties = properties;
    }

    public Map<String, String> build() {
        Map<String, String> fields = new HashMap<>();
        if (properties != null) {
            fields.putAll(properties);
        }
        fields.put(LogField.PAGE.toString(), page);
        fields.put(LogField.EVENTID.toString(), String.valueOf(eventId));
        fields.put(LogField.ARG1.toString(), arg1);
        fields.put(LogField.ARG2.toString(), arg2);
        fields.put(LogField.ARG3.toString(), arg3);
        return fields;
    }
}

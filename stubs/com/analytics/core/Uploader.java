/*
 * Stand-in for the analytics core's Uploader (com.analytics.core, part of an Alibaba analytics SDK not served by any
 * registry): sends one built event.
 */
package com.analytics.core;

import java.util.Map;

public interface Uploader {

    void send(Map<String, String> event);
}

/*
 * Holds one tracking event name and a map of extra string fields.
 */
package com.nortevio.ytxmobile.support.webview.model;

import com.nortevio.ytxmobile.support.utils.INoproguard;

import java.util.Map;

public class WebTracker implements INoproguard {
    public String event;
    public Map<String, String> extra;
}

/*
 * Carries an event name plus string key-value extras as public fields.
 */
package com.nortevio.ytxmobile.support.webview.data;

import com.nortevio.ytxmobile.support.utils.INoproguard;

import java.util.Map;

public class WebTracker implements INoproguard {
    public String event;
    public Map<String, String> extra;
}

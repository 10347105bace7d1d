/*
 * Stand-in for Alibaba's feedback SDK FeedbackAPI (com.alibaba.sdk.android.feedback, not served by any registry):
 * there is no feedback service or its screen here; the calls keep the extra info and open nothing.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

import org.json.JSONObject;

public class FeedbackAPI {

    private static JSONObject appExtInfo;

    private FeedbackAPI() {
    }

    public static void init(Application application, String appKey) {
    }

    public static void openFeedbackActivity() {
    }

    public static void setAppExtInfo(JSONObject extInfo) {
        appExtInfo = extInfo;
    }
}

/*
 * Wraps three analytics back ends (the in-house Tracker, Umeng's MobclickAgent and TalkingData's
 * TCAgent) behind static calls that fan one event or page view out to each. The init method must
 * run first: it sets up Tracker and Umeng and stores the application context that every
 * context-free overload needs. Deprecated overloads take a Context per call, while the newer ones
 * quietly do nothing until init has stored one. Parameter maps are built with ParamsBuilder, and
 * an empty map falls back to the plain, parameter-free event or page call.
 */
package com.nortevio.statistics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nortevio.tracker.LogData;
import com.nortevio.tracker.Tracker;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class StatisticsAgent {
    /**
     * Null until init runs. Every context-free overload checks it and drops the call while it is
     * null.
     */
    private static Context sContext;

    /**
     * Tracker is set up before Umeng. Umeng gets the sub-channel as its channel string, so a null
     * subChannel becomes the text "null".
     */
    public static void init(Context context, String channel, Integer subChannel) {
        Tracker.getInstance(context).init(channel, subChannel);
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context,
                AnalyticsConfig.getAppkey(context), String.valueOf(subChannel)));
        // Keeps the application context rather than the caller's, so a short-lived component
        // passed here is not held for the life of the process.
        sContext = context.getApplicationContext();
        Log.d("StatisticsAgent", "===init name: " + sContext.toString());
    }

    public static void setDeviceId(String deviceId) {
        Tracker.setDeviceId(deviceId);
    }

    public static void setUser(Tracker.UserInfo userInfo) {
        Tracker.setUser(userInfo);
    }

    public static void save(Context context) {
        Tracker.getInstance(context).save();
    }

    public static void openActivityDurationTrack(boolean isActivityDuration) {
        MobclickAgent.openActivityDurationTrack(isActivityDuration);
    }


    /**
     * Both Umeng and TalkingData track this lifecycle; the onPageStart and onPageEnd methods below
     * reach only Umeng.
     */
    public static void onResume(Context context, String pageName) {
        MobclickAgent.onResume(context);
        TCAgent.onPageStart(context, pageName);
    }

    public static void onPause(Context context, String pageName) {
        MobclickAgent.onPause(context);
        TCAgent.onPageEnd(context, pageName);
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Deprecated
    public static void reportError(Context context, String error) {
        MobclickAgent.reportError(context, error);
    }

    /**
     * Unlike the deprecated overload, this uses the stored context and drops the error if init has
     * not run.
     */
    public static void reportError(String error) {
        if(sContext != null){
            MobclickAgent.reportError(sContext, error);
        }
    }

    @Deprecated
    public static void reportError(Context context, Throwable throwable) {
        MobclickAgent.reportError(context, throwable);
    }

    public static void reportError(Throwable throwable) {
        if(sContext != null){
            MobclickAgent.reportError(sContext, throwable);
        }
    }

    @Deprecated
    public static void reportError(Context pContext, String error, Throwable throwable) {
        MobclickAgent.reportError(pContext, error + "\n" + throwable.getMessage());
    }

    /**
     * The throwable's message is joined after a newline; a throwable with no message gives
     * "error\nnull". A null throwable throws here.
     */
    public static void reportError(String error, Throwable throwable) {
        if(sContext != null){
            MobclickAgent.reportError(sContext, error + "\n" + throwable.getMessage());
        }
    }

    /**
     * Switches debug mode in both Tracker and Umeng together; withDomain below affects Tracker
     * alone.
     */
    public static void withDebug(Context context, boolean debug) {
        Tracker.getInstance(context).withDebug(debug);
        MobclickAgent.setDebugMode(debug);
    }

    public static void withDomain(Context context, String domain) {
        Tracker.getInstance(context).withDomain(domain);
    }

    @Deprecated
    public static void onEV(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void onEV(String eventId) {
        if(sContext != null){
            onEvent(sContext, eventId);
        }
    }

    @Deprecated
    public static void onEV(Context context, String eventId, String key, String value) {
        onEvent(context, eventId, key, value);
    }

    @Deprecated
    public static void onEV(Context context, String eventId, String key0, String value0, String key1, String value1) {
        onEvent(context, eventId, key0, value0, key1, value1);
    }

    public static void onEV(String eventId, String key, String value) {
        if(sContext != null){
            onEvent(sContext, eventId, key, value);
        }
    }

    public static void onEV(String eventId, String key0, String value0, String key1, String value1) {
        if(sContext != null){
            onEvent(sContext, eventId, key0, value0, key1, value1);
        }
    }

    @Deprecated
    public static void onEV(Context context, String eventId, Map<String, String> data) {
        onEvent(context, eventId, data);
    }

    public static void onEV(String eventId, Map<String, String> data) {
        if(sContext != null){
            onEvent(sContext, eventId, data);
        }
    }

    /**
     * Records one event in all three back ends: a Tracker log entry, an Umeng event and a
     * TalkingData event.
     */
    private static void onEvent(Context pContext, String eventId) {
        Tracker.getInstance(pContext).addLog(new LogData.Builder(pContext).setEvent(eventId));
        MobclickAgent.onEvent(pContext, eventId);
        TCAgent.onEvent(pContext, eventId);
    }

    /**
     * ParamsBuilder skips an empty key or value, so onEvent(ctx, "share", "to", "") ends as an
     * empty map and goes down the parameter-free path.
     */
    private static void onEvent(Context context, String eventId, String key, String value) {
        onEV(context, eventId, new ParamsBuilder().addParam(key, value).getParams());
    }

    private static void onEvent(Context context, String eventId, String key0, String value0, String key1, String value1) {
        onEV(context, eventId, new ParamsBuilder()
                .addParam(key0, value0)
                .addParam(key1, value1)
                .getParams());
    }

    /**
     * Throws if data is null.
     */
    private static void onEvent(Context pContext, String eventId, Map<String, String> data) {
        if (!data.isEmpty()) {
            Tracker.getInstance(pContext).addLog(new LogData.Builder(pContext).setEvent(eventId).append(data));
            MobclickAgent.onEvent(pContext, eventId, data);
            TCAgent.onEvent(pContext, eventId, null, data);
        } else {
            // The empty-map fallback goes through the context-free onEV, so it uses the stored
            // context rather than pContext and does nothing before init.
            onEV(eventId);
        }
    }


    @Deprecated
    public static void onPV(Context context, String pageName) {
        onPageView(context, pageName);
    }

    public static void onPV(String pageName) {
        if (sContext != null) {
            onPageView(sContext, pageName);
        }
    }

    @Deprecated
    public static void onPV(Context context, String pageName, String key, String value) {
        onPageView(context, pageName, key, value);
    }

    public static void onPV(String pageName, String key, String value) {
        if (sContext != null) {
            onPageView(sContext, pageName, key, value);
        }
    }

    @Deprecated
    public static void onPV(Context context, String pageName, Map<String, String> data) {
        onPageView(context, pageName, data);
    }

    public static void onPV(String pageName, Map<String, String> data) {
        if (sContext != null) {
            onPageView(sContext, pageName, data);
        }
    }

    /**
     * A page view is logged to Tracker as a page, but Umeng and TalkingData receive the page name
     * as an event id.
     */
    private static void onPageView(Context pContext, String pageName) {
        Tracker.getInstance(pContext).addLog(new LogData.Builder(pContext).setPage(pageName));
        MobclickAgent.onEvent(pContext, pageName);
        TCAgent.onEvent(pContext, pageName);
    }

    private static void onPageView(Context context, String pageName, String key, String value) {
        onPV(context, pageName, new ParamsBuilder().addParam(key, value).getParams());
    }

    /**
     * Works like the map event path: a non-empty map goes to all three back ends, and TalkingData
     * gets a null label.
     */
    private static void onPageView(Context pContext, String pageName, Map<String, String> data) {
        if (!data.isEmpty()) {
            Tracker.getInstance(pContext).addLog(new LogData.Builder(pContext).setPage(pageName).append(data));
            MobclickAgent.onEvent(pContext, pageName, data);
            TCAgent.onEvent(pContext, pageName, null, data);
        } else {
            // As with events, an empty map falls back to the context-free onPV, which needs the
            // stored context.
            onPV(pageName);
        }
    }

    @Deprecated
    public static void onEventValue(Context context, String eventId, int value) {
        MobclickAgent.onEventValue(context, eventId, null, value);
    }

    /**
     * Counted values go only to Umeng, with no attribute map; Tracker and TalkingData never see
     * them.
     */
    public static void onEventValue(String eventId, int value) {
        if(sContext != null){
            MobclickAgent.onEventValue(sContext, eventId, null, value);
        }
    }


    /**
     * Collects event attributes for the onEV and onPV overloads. A repeated key keeps its last
     * non-empty value.
     */
    public static final class ParamsBuilder {
        private Map<String, String> params = new HashMap<>();

        public ParamsBuilder() {
        }

        public ParamsBuilder addParam(String key, String value) {
            // Pairs with a null or empty key or value are skipped silently, so the map can stay
            // empty even after calls to addParam.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                params.put(key, value);
            }
            return this;
        }

        /**
         * Returns the builder's own map, so later addParam calls also change a map already handed
         * out.
         */
        public Map<String, String> getParams() {
            return params;
        }

    }

}

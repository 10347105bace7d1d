/*
 * Wires the page's JavaScript bridge to native code by registering four named handlers on a
 * BridgeWebView. Each handler receives the page's data string, usually JSON parsed with Gson, and
 * acts on the shared UserHelper, on the statistics agent or on the login flow. None of them
 * answers through the CallBackFunction. registerHandler must run on each BridgeWebView before its
 * page calls these names.
 */
package com.nortevio.ytxmobile.support.webview;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.data.User;
import com.nortevio.jsbridge.BridgeHandler;
import com.nortevio.jsbridge.BridgeWebView;
import com.nortevio.jsbridge.CallBackFunction;
import com.nortevio.logutil.AppLogger;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.nortevio.ytxmobile.support.utils.INoproguard;
import com.nortevio.ytxmobile.support.webview.data.AccountResult;
import com.nortevio.ytxmobile.support.webview.data.WebTracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 约定webview与客户端交互的字段
 */
public class YtxWebHandler implements INoproguard {

    private static final String TAG = "YtxWebHandler";

    /**
     * 注册js调用Java方法的处理器
     */
    public static void registerHandler(final BridgeWebView webView, final Context context) {
        //手机绑定完成
        webView.registerHandler("ytx:phoneBound", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Marks the stored user as having a phone and saves it back; the payload is
                // ignored, and a stored user is expected to exist.
                final UserHelper instance = UserHelper.getInstance(context);
                final User user = instance.getUser();
                user.hasPhone = true;
                instance.saveUser(user);
            }
        });
        //统计
        webView.registerHandler("ytx:analytics", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                // gson is always a Gson here, so parsing goes through
                // NBSGsonInstrumentation.fromJson into a String-to-String map.
                Map<String, String> eventMap = (Map<String, String>) (!(gson instanceof Gson)
                        ? gson.fromJson(data, type)
                        : NBSGsonInstrumentation.fromJson(gson, data, type));
                // sourceType is forced to 'me', overwriting any value the page sent.
                eventMap.put("sourceType", "me");
                // Builds the event id from the step and server fields, so step '2' and server '1'
                // give 'openacc_step2_1'; a missing field is formatted as 'null'.
                String eventId = String.format("openacc_step%s_%s", eventMap.get("step"), eventMap.get("server"));
                StatisticsAgent.onEV(context, eventId, eventMap);
            }
        });
        //统计triger
        webView.registerHandler("ytx:tracker", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Gson gson = new Gson();
                WebTracker tracker = !(gson instanceof Gson)
                        ? gson.fromJson(data, WebTracker.class)
                        : NBSGsonInstrumentation.fromJson(gson, data, WebTracker.class);
                // Payloads that parse to null or lack an event name are dropped silently.
                if (tracker == null || TextUtils.isEmpty(tracker.event)) {
                    return;
                }
                // The extra map is passed only when it has entries; otherwise the single-argument
                // event call is used.
                if (tracker.extra == null || tracker.extra.isEmpty()) {
                    StatisticsAgent.onEV(context, tracker.event);
                } else {
                    StatisticsAgent.onEV(context, tracker.event, tracker.extra);
                }
            }
        });
        //开通成功
        webView.registerHandler("ytx:notification", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The try block covers both parsing and login, so a malformed payload or a failure
                // in handleLoginSuccess is only logged.
                try {
                    Gson gson = new Gson();
                    AccountResult result = !(gson instanceof Gson)
                            ? gson.fromJson(data, AccountResult.class)
                            : NBSGsonInstrumentation.fromJson(gson, data, AccountResult.class);
                    //开户成功
                    if (result != null && "openaccountSuccess".equals(result.type) && result.detail != null && result.detail.code == 1) {
                        // Only an openaccountSuccess notification whose detail code is 1 reaches
                        // this point and triggers the login.
                        String tag = "";
                        // tag stays empty when no tag object is sent; otherwise it takes frontTag
                        // as it is, which may be null.
                        if (result.detail.tag != null) {
                            tag = result.detail.tag.frontTag;
                        }
                        //使用新的用户信息登录
                        FastLoginActivity.handleLoginSuccess(context, result.detail.multiAccs, null, result.detail.user, null, tag);
                    }
                } catch (Exception e) {
                    AppLogger.error(e.getMessage());
                }
            }
        });
    }


}

/*
 * Keeps two name-keyed tables, one of native handlers the page may call and one of native
 * callbacks waiting for the page's answers. Messages from the page arrive on a JavaScript thread
 * through PageInterface and are posted to the main thread, where onMessageFromPage either
 * completes a waiting callback or dispatches to a handler. Replies and native calls go back
 * through sendToPage, which runs the injected _fromNative function; the bridge script itself is
 * injected again after every page load.
 */
package com.nortevio.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose page and the app exchange messages.
 * <p>
 * The page calls {@code window.YtxJSBridge.callHandler(name, data, callback)}; the message goes
 * as JSON {handlerName, data, callbackId} to the handler registered under name, on the main
 * thread. The handler's answer comes back to the page's callback. The app may also call a
 * handler the page registered ({@code window.YtxJSBridge.registerHandler(name, fn)}) with
 * callHandler, and gets the page's answer in its CallBackFunction.
 */
public class BridgeWebView extends WebView {
    static final String INTERFACE_NAME = "YtxBridge";

    /**
     * Injected page script: it returns early if the bridge already exists, keys the page's
     * callbacks by "js_" plus a counter, and in _fromNative treats a message with responseId as an
     * answer (the callback runs once and is deleted) and anything else as a call to a page
     * handler. That handler is given a reply function, which only sends when the caller supplied a
     * callbackId; with no handler the reply is null. Pages wait for the YtxJSBridgeReady event
     * before calling.
     */
    private static final String BRIDGE_JS = "(function(){if(window.YtxJSBridge)return;"
            + "var callbacks={},handlers={},seq=0;"
            + "window.YtxJSBridge={"
            + "callHandler:function(name,data,cb){var id=null;if(cb){id='js_'+(++seq);callbacks[id]=cb;}"
            + "YtxBridge.send(JSON.stringify({handlerName:name,data:data,callbackId:id}));},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "_fromNative:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
            + "var h=handlers[m.handlerName];var reply=function(r){if(m.callbackId)"
            + "YtxBridge.send(JSON.stringify({responseId:m.callbackId,responseData:r}));};"
            + "if(h){h(m.data,reply);}else{reply(null);}}};"
            + "document.dispatchEvent(new Event('YtxJSBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    /**
     * Native callbacks waiting for the page's answer, keyed by their "java_" id; an entry is
     * removed when its answer arrives, so a repeated answer with the same id is dropped.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counter behind the "java_" callback ids, so each call with a callback gets a fresh key.
     */
    private long callbackSeq;
    private BridgeWebViewListener listener;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        String appVersion = JsBridgeConfig.getAppVersion();
        if (!TextUtils.isEmpty(appVersion)) {
            // Appends " ytx/" and the app version to the default user agent so pages can detect
            // the app; it is left unchanged when no version is configured.
            settings.setUserAgentString(settings.getUserAgentString() + " ytx/" + appVersion);
        }
        // The name must match the YtxBridge.send calls inside BRIDGE_JS.
        addJavascriptInterface(new PageInterface(), INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient());
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored; registering the same name again replaces the earlier handler.
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        handlers.remove(handlerName);
    }

    /**
     * Calls a handler the page registered; its answer reaches callback (if given).
     */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callback != null) {
                // The "java_" prefix keeps these ids apart from the "js_" ids the page makes for
                // its own callbacks.
                String callbackId = "java_" + (++callbackSeq);
                responseCallbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        sendToPage(message);
    }

    public void setBridgeWebViewListener(BridgeWebViewListener listener) {
        this.listener = listener;
    }

    /**
     * A message from the page: a call of a registered handler, or the answer to callHandler.
     */
    void onMessageFromPage(String json) {
        final JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        // A responseId marks the page's answer to an earlier callHandler, not a new call.
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(stringOf(message, "responseData"));
            }
            return;
        }
        // Without a callbackId the page wants no reply, so the answer below does nothing.
        final String callbackId = message.optString("callbackId", null);
        CallBackFunction answer = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                sendToPage(response);
            }
        };
        BridgeHandler handler = handlers.get(message.optString("handlerName"));
        if (handler != null) {
            handler.handler(stringOf(message, "data"), answer);
        } else {
            // With no handler for the name, the page still gets a null answer, so its callback is
            // not left waiting.
            answer.onCallBack(null);
        }
    }

    private static String stringOf(JSONObject message, String key) {
        // A missing key and a JSON null both give null; any other value becomes its text, e.g.
        // data {"a":1} reaches the handler as the string {"a":1}.
        return message.isNull(key) ? null : message.opt(key).toString();
    }

    private void sendToPage(JSONObject message) {
        // The message goes in as a quoted JS string that _fromNative parses; the && guard makes
        // the call a no-op while the bridge script is not yet injected.
        final String script = "window.YtxJSBridge&&window.YtxJSBridge._fromNative(" + JSONObject.quote(message.toString()) + ");";
        // Posted to the main thread because WebView methods, evaluateJavascript included, must run
        // there.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    private class PageInterface {
        @JavascriptInterface
        public void send(final String json) {
            // JavascriptInterface methods run on a WebView background thread; posting keeps
            // handler calls and the callback table on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onMessageFromPage(json);
                }
            });
        }
    }

    private class BridgeWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (listener != null) {
                listener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Re-injected after every page load, since navigation discards the previous page's
            // script; the guard in BRIDGE_JS makes a repeat injection harmless.
            view.evaluateJavascript(BRIDGE_JS, null);
            if (listener != null) {
                listener.onPageFinished(view, url);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (listener != null) {
                listener.onError(view, errorCode, description, failingUrl);
            }
        }
    }

    /**
     * Page load progress of the view.
     */
    public interface BridgeWebViewListener {
        void onError(WebView view, int errorCode, String description, String failingUrl);

        void onPageFinished(WebView view, String url);

        void onPageStarted(WebView view, String url, Bitmap favicon);
    }
}

package com.nortevio.ytxmobile.support.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.nortevio.jsbridge.BridgeWebView;
import com.nortevio.ytxmobile.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import standin.StandIns;

/**
 * A page asked for by an H5 page opens in WebViewActivity, and the page's ytx:getData call is answered with the
 * data it was opened with.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebViewActivityTest {

    @Before
    public void setUp() {
        // the stand-ins are up before the application (made on first use) starts its clients
        StandIns.startAll();
    }

    @Test
    public void pageOpensAndItsBridgeCallIsAnswered() throws Exception {
        JSONObject detail = new JSONObject();
        detail.put("url", "http://127.0.0.1:18080/h5/activity.html");
        detail.put("title", "活动页");
        detail.put("canShare", false);
        Intent intent = WebViewActivity.buildIntent(RuntimeEnvironment.getApplication(), detail);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        BridgeWebView webView = (BridgeWebView) activity.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://127.0.0.1:18080/h5/activity.html", shadow.getLastLoadedUrl());
        assertEquals("活动页", ((TextView) activity.findViewById(R.id.tv_ytx_title)).getText().toString());

        // the page's script: YtxJSBridge.callHandler("ytx:getData", null, cb) sends this through the interface
        Object pageInterface = shadow.getJavascriptInterface("YtxBridge");
        Method send = pageInterface.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(pageInterface, "{\"handlerName\":\"ytx:getData\",\"data\":null,\"callbackId\":\"js_1\"}");
        ShadowLooper.idleMainLooper();

        String answer = shadow.getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("js_1"));
        assertTrue(answer, answer.contains("activity.html"));
    }
}

/*
 * Exercises WebViewActivity under Robolectric by building it from its own intent factories and
 * then acting as the page's script. The JavaScript interface registered as YtxBridge is looked up
 * on the ShadowWebView, and its send method is called by reflection with a bridge message. The
 * reply is read back from the last script the web view evaluated. The main looper is run after
 * setup and after each send, because the activity's loading and replies are posted to it. The ID
 * card test also answers the picture picker's started intent with a file, and the share test reads
 * the shared text out of the chooser intent.
 */
package com.nortevio.ytxmobile.support.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.nortevio.data.LoginInfoResult;
import com.nortevio.data.SpecialTeachersResult;
import com.nortevio.jsbridge.BridgeWebView;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.YtxApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import standin.OpenAccountRoutes;
import standin.StandIns;

/**
 * A page asked for by an H5 page opens in WebViewActivity, and the page's ytx:getData call is answered with the
 * data it was opened with. The open-account page's ID card photos (ytx:navigate IdCardFront / IdCardBack) are
 * uploaded and the page is answered with their names.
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
        // The url and title put in the detail are checked below as the loaded URL and the title
        // bar text, and the getData reply must mention the url's file name.
        Intent intent = WebViewActivity.buildIntent(RuntimeEnvironment.getApplication(), detail);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Running the main looper after setup lets posted loading work finish before
        // getLastLoadedUrl and the title are read.
        ShadowLooper.idleMainLooper();

        BridgeWebView webView = (BridgeWebView) activity.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://127.0.0.1:18080/h5/activity.html", shadow.getLastLoadedUrl());
        assertEquals("活动页", ((TextView) activity.findViewById(R.id.tv_ytx_title)).getText().toString());

        // the page's script: YtxJSBridge.callHandler("ytx:getData", null, cb) sends this through the interface
        Object pageInterface = shadow.getJavascriptInterface("YtxBridge");
        // getMethod finds only public methods, and setAccessible is still needed when the
        // interface's runtime class is not itself public, or invoke would throw
        // IllegalAccessException.
        Method send = pageInterface.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        // callbackId js_1 is the token the native reply must carry back, and it is how the
        // assertion below recognises the answer.
        send.invoke(pageInterface, "{\"handlerName\":\"ytx:getData\",\"data\":null,\"callbackId\":\"js_1\"}");
        ShadowLooper.idleMainLooper();

        // The shadow keeps only the last evaluated script, so the reply is read after a single
        // looper run, before anything else is evaluated.
        String answer = shadow.getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("js_1"));
        assertTrue(answer, answer.contains("activity.html"));
    }

    /**
     * The application class is set explicitly for this test, so Robolectric creates YtxApplication
     * for it.
     */
    @Test
    @Config(application = YtxApplication.class)
    public void theIdCardPhotosAreUploadedAndThePageGetsTheirNames() throws Exception {
        // a phone's device id, which the app sends with each request
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "web-test-device");
        JSONObject detail = new JSONObject();
        detail.put("url", "http://127.0.0.1:18080/h5/open-account.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.buildIntent(RuntimeEnvironment.getApplication(), detail)).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowWebView shadow = shadowOf((BridgeWebView) activity.findViewById(R.id.web_view));
        Object pageInterface = shadow.getJavascriptInterface("YtxBridge");
        Method send = pageInterface.getClass().getMethod("send", String.class);
        send.setAccessible(true);

        // the front goes to the middle-pan server ("ttmd"), the back to the open-account one
        for (NavigationType side : new NavigationType[]{NavigationType.IdCardFront, NavigationType.IdCardBack}) {
            // The detail is built as a raw JSON string, and only the server field differs between
            // the two sides: ttmd for the front, empty for the back.
            String card = "{\"channel\":\"8\",\"tgSportId\":\"s1\",\"tgRefId\":\"r1\",\"suffix\":\"jpg\",\"server\":\""
                    + (side == NavigationType.IdCardFront ? "ttmd" : "") + "\"}";
            // side.value serves both as the navigate type and inside the callbackId, so js_ plus
            // the value lets each side's reply be told apart from the other's.
            send.invoke(pageInterface, "{\"handlerName\":\"ytx:navigate\",\"data\":{\"type\":" + side.value
                    + ",\"detail\":" + card + "},\"callbackId\":\"js_" + side.value + "\"}");
            ShadowLooper.idleMainLooper();
            // the picture picker answers with the photo's file
            Intent picker = shadowOf(activity).getNextStartedActivity();
            // The first byte is the side's value, so the front and back files differ and the final
            // byte comparison cannot pass with the other side's upload.
            byte[] bytes = {(byte) side.value, 0, (byte) 0xff, (byte) 0xd8, 10, 13};
            File photo = new File(activity.getCacheDir(), side + ".jpg");
            Files.write(photo.toPath(), bytes);
            // This hands RESULT_OK back to the activity as if the picker had returned, with the
            // photo's path in the path extra.
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));

            JSONObject answer = null;
            // The upload finishes off the main thread, so each round runs the looper and sleeps 50
            // ms, for at most 100 rounds (about five seconds of sleeping), until the last script
            // carries this side's callback id.
            for (int i = 0; i < 100 && answer == null; i++) {
                ShadowLooper.idleMainLooper();
                String script = shadow.getLastEvaluatedJavascript();
                if (script != null && script.contains("js_" + side.value)) {
                    // The script ends in _fromNative(arg); where arg is a JSON string literal. The
                    // 12 skips the length of "_fromNative(". Wrapping the argument in brackets and
                    // parsing it as a JSONArray unescapes it. Its responseData field is itself a
                    // JSON string, so it is parsed a second time into the answer.
                    String message = script.substring(script.indexOf("_fromNative(") + 12, script.lastIndexOf(");"));
                    answer = new JSONObject(new JSONObject(new JSONArray("[" + message + "]").getString(0)).getString("responseData"));
                }
                Thread.sleep(50);
            }
            // String.valueOf keeps a null answer readable in the failure message instead of
            // throwing.
            assertTrue(String.valueOf(answer), answer != null && answer.getBoolean("success"));
            // the stand-in keeps the photo under the name the page got
            assertArrayEquals(bytes, OpenAccountRoutes.file(answer.getString("url")));
        }
    }

    @Test
    public void aColumnistPageIsSharedWithoutTheUsersToken() throws Exception {
        LoginInfoResult login = new LoginInfoResult();
        login.token = "user-token";
        // A saved token is what makes the columnist page's loaded URL carry token=user-token,
        // which the share text must then leave out.
        UserHelper.getInstance(RuntimeEnvironment.getApplication()).saveLoginInfo(login);
        SpecialTeachersResult.Channelinfo channel = new SpecialTeachersResult().new Channelinfo();
        channel.channelId = 7;
        channel.title = "专栏";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.createTeacherIntent(RuntimeEnvironment.getApplication(), channel, true)).setup().get();
        ShadowLooper.idleMainLooper();
        String page = shadowOf((BridgeWebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(page, page.contains("token=user-token"));

        activity.onTitleRightAction();
        // The chooser wraps the share intent under EXTRA_INTENT, as Intent.createChooser builds
        // it, so the text is read from the inner intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("channelId=7"));
        // The shared link keeps the channel id but must not contain the token that the loaded page
        // URL had.
        assertFalse(shared, shared.contains("user-token"));
    }
}

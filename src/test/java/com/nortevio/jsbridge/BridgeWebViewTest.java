/*
 * Exercises BridgeWebView's messaging with JavaScript without a real page, through Robolectric's
 * WebView shadow. sendFromPage plays the page by invoking send on the object registered under
 * INTERFACE_NAME. lastMessageToPage reads back the last script the view evaluated. The tests cover
 * a page call to a registered handler, an app call the page answers by callbackId, and a page call
 * to an unknown handler.
 */
package com.nortevio.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {

    /** What the page's script does: YtxBridge.send(json). */
    private static void sendFromPage(BridgeWebView view, String json) throws Exception {
        Object pageInterface = shadowOf(view).getJavascriptInterface(BridgeWebView.INTERFACE_NAME);
        Method send = pageInterface.getClass().getDeclaredMethod("send", String.class);
        // Reflection reaches send even if its class or method is not public. Idling the main
        // looper afterwards lets work the view posts to the main thread run.
        send.setAccessible(true);
        send.invoke(pageInterface, json);
        ShadowLooper.idleMainLooper();
    }

    /** The message the app's last script hands to the page. */
    private static JSONObject lastMessageToPage(BridgeWebView view) throws Exception {
        String script = shadowOf(view).getLastEvaluatedJavascript();
        // Takes the text between _fromNative( and the last closing parenthesis. Wrapping it as the
        // value of m lets JSONObject parse it whether it is a quoted string or an object, and
        // getString then yields the message text.
        String quoted = script.substring(script.indexOf("_fromNative(") + "_fromNative(".length(), script.lastIndexOf(")"));
        return new JSONObject(new JSONObject("{\"m\":" + quoted + "}").getString("m"));
    }

    @Test
    public void pageCallsARegisteredHandlerAndGetsItsAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeWebView view = new BridgeWebView(activity);
        final List<String> received = new ArrayList<>();
        view.registerHandler("ytx:echo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                received.add(data);
                function.onCallBack("pong:" + data);
            }
        });

        // data is itself JSON text, so the handler receives {"n":1} as a string and its answer
        // goes back under responseId js_7.
        sendFromPage(view, "{\"handlerName\":\"ytx:echo\",\"data\":\"{\\\"n\\\":1}\",\"callbackId\":\"js_7\"}");
        assertEquals(1, received.size());
        assertEquals("{\"n\":1}", received.get(0));
        JSONObject answer = lastMessageToPage(view);
        assertEquals("js_7", answer.getString("responseId"));
        assertEquals("pong:{\"n\":1}", answer.getString("responseData"));
    }

    @Test
    public void appCallsAPageHandlerAndGetsThePageAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeWebView view = new BridgeWebView(activity);
        final List<String> answers = new ArrayList<>();
        view.callHandler("pageTitle", "q", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                answers.add(data);
            }
        });
        // The call's script is evaluated only once the main looper is idled; the page then answers
        // with the callbackId the view generated.
        ShadowLooper.idleMainLooper();
        JSONObject call = lastMessageToPage(view);
        assertEquals("pageTitle", call.getString("handlerName"));
        assertEquals("q", call.getString("data"));

        sendFromPage(view, new JSONObject().put("responseId", call.getString("callbackId")).put("responseData", "Title").toString());
        assertEquals(1, answers.size());
        assertEquals("Title", answers.get(0));

        // An unregistered handler still gets a reply for js_9, with responseData null or absent.
        sendFromPage(view, "{\"handlerName\":\"nobody\",\"data\":\"x\",\"callbackId\":\"js_9\"}");
        JSONObject unknown = lastMessageToPage(view);
        assertEquals("js_9", unknown.getString("responseId"));
        assertTrue(unknown.isNull("responseData"));
    }
}

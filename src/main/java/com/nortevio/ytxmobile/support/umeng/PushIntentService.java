/*
 * Handles incoming push messages and rewrites feedback pushes before passing them on.
 * buildFeedbackMessage turns a message that has a non-empty display_type and a body.custom field
 * into a notification body. That body takes its text from custom.content and adds the feedback
 * title and ticker, sound, vibration, lights and an extra.dataType of FEEDBACK. Any other message,
 * or one that fails to parse, yields null. onMessage then falls back to the raw text, builds a
 * NotificationMessage from it and hands it to NotificationDispatcher.
 */
package com.nortevio.ytxmobile.support.umeng;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nortevio.notification.NotificationDispatcher;
import com.nortevio.notification.NotificationMessage;
import com.nortevio.notification.NotificationType;
import com.nortevio.ytxmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.message.UmengBaseIntentService;

import org.json.JSONException;
import org.json.JSONObject;

public class PushIntentService extends UmengBaseIntentService {
    /**
     * Returns null rather than throwing for input that is not a feedback push. A JSONException
     * from a missing display_type, body or content is printed and also gives null.
     */
    public String buildFeedbackMessage(String message) {
        String result = null;
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(message);
            String displayType = json.get("display_type").toString();
            if (!TextUtils.isEmpty(displayType)) {
                JSONObject body = json.getJSONObject("body");
                if (body.has("custom")) {
                    String customJson = body.get("custom").toString();
                    // "custom" may hold escaped JSON. When it does not parse as is, for example
                    // {\"content\":\"hi\"} becomes {"content":"hi"} before parsing.
                    JSONObject custom;
                    try {
                        custom = NBSJSONObjectInstrumentation.init(customJson);
                    } catch (JSONException e) {
                        custom = NBSJSONObjectInstrumentation.init(customJson.replace("\\\"", "\""));
                    }
                    String content = custom.getString("content");

                    body.remove("custom");
                    body.put("text", content);
                    body.put("after_open", "go_app");
                    body.put("play_sound", "true");

                    body.put("ticker", getString(R.string.handle_feedback));
                    body.put("title", getString(R.string.handle_feedback));
                    body.put("play_vibrate", "true");
                    body.put("play_lights", "true");
                    JSONObject extra = new JSONObject();
                    extra.put("dataType", NotificationType.FEEDBACK.getValue());
                    // extra goes at the top level of the message, beside body, and overwrites any
                    // extra the push already had.
                    json.put("extra", extra);
                    if (json instanceof JSONObject) {
                        result = NBSJSONObjectInstrumentation.toString(json);
                    } else {
                        result = json.toString();
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        try {
            String message = intent.getStringExtra("body");
            String feedbackMessage = buildFeedbackMessage(message);
            // A null or empty feedback result means the message is passed on unchanged.
            String compatMessage = TextUtils.isEmpty(feedbackMessage) ? message : feedbackMessage;
            NotificationMessage cstMsg = NotificationMessage.fromUmessage(compatMessage);
            NotificationDispatcher.getInstance().processNotification(cstMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Turns a JSON string with an integer "type" and an object "detail" into a Navigation that
 * Navigator dispatches on. A missing type becomes None and a missing detail becomes an empty
 * object, so data is non-null on every successful parse.
 */
package com.nortevio.ytxmobile.support.webview;

import com.nortevio.logutil.AppLogger;
import com.nortevio.ytxmobile.support.utils.INoproguard;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class Navigation implements INoproguard{
    private static final String TAG = "Navigation";
    public NavigationType type;//导航类型

    public static final String SOURCE_ACTIVITY = "activity";
    public static final String SOURCE_ARTICLE = "article";

    public JSONObject data;

    /**
     * Parse failures are logged, not thrown. Fields set before the failing read keep their values
     * and later ones stay null, so malformed input returns a Navigation whose type and data are
     * both null.
     */
    public static Navigation fromJson(String jsonString) {
        Navigation navigation = new Navigation();
        try {
            JSONObject o = NBSJSONObjectInstrumentation.init(jsonString);
            if (o.has("type")) {
                navigation.type = NavigationType.fromValue(o.getInt("type"));
            } else {
                navigation.type = NavigationType.None;
            }

            if (o.has("detail")) {
                navigation.data = o.getJSONObject("detail");
            }else {
                JSONObject jsonObject = new JSONObject();
                navigation.data = jsonObject;
            }

        } catch (JSONException e) {
            AppLogger.error(TAG, e);
        }
        return navigation;
    }

    public JSONObject getData() {
        return data;
    }
}

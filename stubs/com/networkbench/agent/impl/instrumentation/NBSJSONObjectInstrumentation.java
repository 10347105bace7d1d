/*
 * Stand-in for the Tingyun (NetworkBench) agent's NBSJSONObjectInstrumentation: each call is the plain JSONObject call.
 */
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {

    private NBSJSONObjectInstrumentation() {
    }

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static String toString(JSONObject jsonObject) {
        return jsonObject.toString();
    }

    public static String toString(JSONObject jsonObject, int indentSpaces) throws JSONException {
        return jsonObject.toString(indentSpaces);
    }
}

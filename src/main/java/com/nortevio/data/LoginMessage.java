/*
 * Carries a quote server address and port, read from the hq_ip and hq_port keys, and prints itself
 * as JSON.
 */
package com.nortevio.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

public class LoginMessage {

    @SerializedName("hq_ip")
    public String ip;
    @SerializedName("hq_port")
    public int port;

    @Override
    public String toString() {
        Gson gson = new Gson();
        // The instanceof test is true for this freshly built Gson, so the instrumentation helper
        // does the serialization.
        return !(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this);
    }
}

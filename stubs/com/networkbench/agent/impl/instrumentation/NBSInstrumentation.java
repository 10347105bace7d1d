/*
 * Stand-in for the Tingyun (NetworkBench) agent's NBSInstrumentation: openConnection hands back the connection as is.
 */
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {

    private NBSInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}

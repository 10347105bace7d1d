/*
 * Stand-in for the Tingyun (NetworkBench) agent's NBSRetrofitInstrumentation: setClient is the plain
 * RestAdapter.Builder.setClient call.
 */
package com.networkbench.agent.impl.instrumentation.retrofit;

import retrofit.RestAdapter;
import retrofit.client.Client;

public class NBSRetrofitInstrumentation {

    private NBSRetrofitInstrumentation() {
    }

    public static RestAdapter.Builder setClient(RestAdapter.Builder builder, Client client) {
        return builder.setClient(client);
    }
}

/*
 * Lazily builds one shared GDTApi Retrofit client and hands the same instance to every caller. The
 * first call sets up a RestAdapter against the fixed domain with full logging, and an OkHttp
 * client that allows 60 seconds to connect and 20 seconds per read. Later calls return the cached
 * instance.
 */
package com.nortevio.gdt.provider;

import com.networkbench.agent.impl.instrumentation.retrofit.NBSRetrofitInstrumentation;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class GDTApiFactory {
    private static Object lock = new Object();
    private static GDTApi gdtApi;

    private static final String DOMAIN = "http://t.gdt.qq.com";

    public static String getDOMAIN() {
        return DOMAIN;
    }

    public static GDTApi getGdtApi() {
        // The lock makes the null check and the creation one atomic step, so concurrent first
        // calls build only one adapter.
        synchronized (lock) {
            if (gdtApi == null) {
                RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(getDOMAIN());
                builder.setLogLevel(RestAdapter.LogLevel.FULL);
                OkHttpClient okHttp = new OkHttpClient();
                okHttp.setConnectTimeout(60, TimeUnit.SECONDS);
                okHttp.setReadTimeout(20, TimeUnit.SECONDS);
                OkClient httpClient = new OkClient(okHttp);
                if (builder instanceof RestAdapter.Builder) {
                    NBSRetrofitInstrumentation.setClient(builder, httpClient);
                } else {
                    builder.setClient(httpClient);
                }
                RestAdapter restAdapter = builder.build();
                gdtApi = restAdapter.create(GDTApi.class);
            }
            return gdtApi;
        }
    }
}

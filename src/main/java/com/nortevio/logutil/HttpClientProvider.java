/*
 * Builds one OkHttp client lazily, with 15-second connect and read timeouts, and hands the same
 * instance to every caller. The method is synchronized so that two first calls at the same time
 * cannot build two clients.
 */
package com.nortevio.logutil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one shared OkHttp client of the chart requests.
 */
public class HttpClientProvider {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}

/*
 * Lazily builds one shared TradeHttpApi proxy. A lock guards creation, so concurrent first calls
 * still produce a single instance.
 */
package com.belromex.trade2;

import com.networkbench.agent.impl.instrumentation.retrofit.NBSRetrofitInstrumentation;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class TradeHttpApiFactory {

    private static TradeHttpApi tradeHttpApi;
    private static Object lock = new Object();

    public static TradeHttpApi getTradeHttpApi() {
        synchronized (lock) {
            if (tradeHttpApi == null) {

                // Always targets the release host and port, because getDomain receives false.
                RestAdapter.Builder builder = new RestAdapter.Builder() //
                        .setEndpoint(TradeDomain.getDomain(false));

                // FULL logging records the headers and bodies of every request and response.
                builder.setLogLevel(RestAdapter.LogLevel.FULL);

                OkHttpClient okHttpClient = new OkHttpClient();
                // A connection attempt may take up to 60 seconds, while each read waits at most 20
                // seconds.
                okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
                okHttpClient.setReadTimeout(20, TimeUnit.SECONDS);
                OkClient okClient = new OkClient(okHttpClient);
                if(!(builder instanceof RestAdapter.Builder)) {
                    builder.setClient(okClient);
                } else {
                    NBSRetrofitInstrumentation.setClient(builder, okClient);
                }

                tradeHttpApi = builder.build().create(TradeHttpApi.class);
            }
            return tradeHttpApi;
        }
    }

}

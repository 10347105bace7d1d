package com.belromex.trade2;

import com.nortevio.logutil.AppLogger;
import com.nortevio.retrofitadapter.RetrofitClientBuilder;

public class TradeApiProvider {

    private static TradeApi2 api;

    /**
     * Built once under the class lock. It always uses baseUrl(false), whatever server choice
     * TradeProxy.init received.
     */
    public static TradeApi2 getApi() {
        synchronized (TradeApiProvider.class) {
            if (api == null)
                api = createRetrofit(TradeServerConfig.baseUrl(false)).create(TradeApi2.class);
            return api;
        }
    }

    private static retrofit2.Retrofit createRetrofit(String baseUrl) {
        return new RetrofitClientBuilder()
                .setBaseUrl(baseUrl)
                .setLogging(AppLogger.isEnabled()).build();
    }
}

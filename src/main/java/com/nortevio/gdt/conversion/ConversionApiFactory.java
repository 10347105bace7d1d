/*
 * Lazily builds one shared ConversionApi from a Retrofit client with a read timeout of 60 and an
 * empty base URL. getApi locks on the class, so concurrent first callers all receive the same
 * instance.
 */
package com.nortevio.gdt.conversion;

import com.nortevio.retrofitadapter.RetrofitClientBuilder;
import retrofit2.Retrofit;

public class ConversionApiFactory {
    private static ConversionApi api;

    public static ConversionApi getApi() {
        synchronized (ConversionApiFactory.class) {
            if(api == null) {
                api = createRetrofit("").create(ConversionApi.class);
            }
            return api;
        }
    }

    public static String getBaseUrl(){
        return "";
    }

    private static Retrofit createRetrofit(String baseUrl){
        return new RetrofitClientBuilder().
                setReadTimeout(60)
                .setBaseUrl(baseUrl)
                .build();
    }
}

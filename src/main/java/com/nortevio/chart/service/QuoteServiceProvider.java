/*
 * Builds and caches one Retrofit QuoteApi client whose Gson converter uses the DateTime and
 * Boolean adapters. On its first call, getQuoteService builds the client from the base URL, which
 * is either the configured domain or a host given by the ytx.host system property; later calls
 * return the cached client. setQuoteDomain changes the domain and drops the cache so that the next
 * call rebuilds the client.
 */
package com.nortevio.chart.service;

import com.nortevio.chart.adapter.BooleanAdapter;
import com.nortevio.chart.adapter.DateTimeAdapter;
import com.nortevio.logutil.HttpClientProvider;
import com.nortevio.retrofitadapter.RetrofitClientBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

import org.joda.time.DateTime;

public class QuoteServiceProvider {
    /**
     * Cached client; it is null until the first getQuoteService call and again after
     * setQuoteDomain.
     */
    private static QuoteApi service;
    private static String quoteDomain;
    /**
     * Port of the chart series stand-in, used where the system property "ytx.host" is set.
     */
    private static final int STAND_IN_PORT = 18080;
    public static Gson quoteServiceConverter;
    static {
        BooleanAdapter booleanAdapter = new BooleanAdapter();
        // One BooleanAdapter instance serves both boxed and primitive boolean fields.
        quoteServiceConverter = new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new DateTimeAdapter())
                .registerTypeAdapter(Boolean.class, booleanAdapter)
                .registerTypeAdapter(boolean.class, booleanAdapter)
                .create();
        quoteDomain = "http://api.quotes.example/";
    }

    /**
     * 初始化retrofit创建 需要的工具
     */
    private static Retrofit createService(String baseUrl, Gson mGsonConverter) {
        // Falls back to Gson's default converter when no Gson is passed.
        GsonConverterFactory converterFactory = mGsonConverter != null ? GsonConverterFactory.create(mGsonConverter) : GsonConverterFactory.create();
        return new RetrofitClientBuilder()
                .setBaseUrl(baseUrl)
                .setCallFactory(HttpClientProvider.getClient())
                .setConverterFactory(converterFactory)
                .setConnectTimeout(30)
                .setReadTimeout(30)
                .build();
    }

    /**
     * 获取QuoteService
     */
    public static QuoteApi getQuoteService() {
        if (service != null) {
            return service;
        }
        // Where "ytx.host" is set, the series come from that host's stand-in instead of quoteDomain.
        String standIn = System.getProperty("ytx.host");
        String baseUrl = standIn != null ? "http://" + standIn + ":" + STAND_IN_PORT + "/" : quoteDomain;
        service = createService(baseUrl, quoteServiceConverter).create(QuoteApi.class);
        return service;
    }

    /**
     * 设置QuoteService的HOST
     */
    public static void setQuoteDomain(String domain) {
        quoteDomain = domain;
        // Clearing the cache makes the next getQuoteService build a client with the new domain; a
        // client obtained earlier keeps the old one.
        service = null;
    }
}

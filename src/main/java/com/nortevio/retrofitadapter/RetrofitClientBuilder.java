/*
 * Gathers settings through chained setters and turns them into a Retrofit instance in build().
 * Anything left unset gets a default there: a Gson converter, an RxCallAdapterFactory on the io
 * scheduler, and an OkHttpClient that buildClient() makes from the timeouts, interceptors and
 * logging flag. A call factory given through setCallFactory skips buildClient(), so those settings
 * then have no effect. All timeouts are whole seconds, for example 30 for connect and 20 for read
 * by default.
 */
package com.nortevio.retrofitadapter;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

public class RetrofitClientBuilder {
    private int connectTimeout = 30; // seconds
    private int readTimeout = 20; //seconds
    private int writeTimeout;

    private boolean logging;
    private String baseUrl;
    private volatile List<Interceptor> interceptors;
    private Converter.Factory converterFactory;
    private okhttp3.Call.Factory callFactory;
    private retrofit2.CallAdapter.Factory callAdapterFactory;

    public RetrofitClientBuilder setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public RetrofitClientBuilder setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    /**
     * Interceptors are kept in the order they are added and go onto the client in that order,
     * ahead of the logging interceptor.
     */
    public RetrofitClientBuilder addInterceptor(Interceptor interceptor) {
        if (interceptors == null) {
            synchronized (RetrofitClientBuilder.class) {
                if (interceptors == null) {
                    interceptors = new ArrayList<>();
                }
            }
        }
        interceptors.add(interceptor);
        return this;
    }

    public RetrofitClientBuilder setConverterFactory(Converter.Factory converterFactory) {
        this.converterFactory = converterFactory;
        return this;
    }

    /**
     * A call factory (an OkHttpClient) replaces the client that the timeouts, interceptors and
     * logging of this builder would make.
     */
    public RetrofitClientBuilder setCallFactory(okhttp3.Call.Factory callFactory) {
        this.callFactory = callFactory;
        return this;
    }

    public RetrofitClientBuilder setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RetrofitClientBuilder setLogging(boolean logging) {
        this.logging = logging;
        return this;
    }

    /**
     * Defaults chosen here are stored back into the fields, so a later build() on the same builder
     * reuses the same converter and call adapter factories.
     */
    public Retrofit build() {
        if (converterFactory == null) {
            converterFactory = retrofit2.converter.gson.GsonConverterFactory.create();
        }

        if (callAdapterFactory == null) {
            callAdapterFactory = RxCallAdapterFactory.create(Schedulers.io());
        }

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(callAdapterFactory)
                .callFactory(callFactory != null ? callFactory : buildClient())
                .build();
    }

    private OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS);

        // A write timeout of zero or less is never passed to OkHttp, which leaves OkHttp's own
        // default in place.
        if (writeTimeout > 0) {
            builder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
        }

        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }

        // The logging interceptor is added after the caller's interceptors, so its BODY-level log
        // shows requests as those interceptors changed them.
        if (logging) {
            okhttp3.logging.HttpLoggingInterceptor requestLogInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
            requestLogInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(requestLogInterceptor);
        }

        return builder.build();
    }

}

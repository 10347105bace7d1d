package com.nortevio.retrofitadapter;

import f.t;
import f.w;

import g.d_2;
import g.l;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

/**
 * Until set, the connect timeout is 30 and the read timeout is 20. All timeouts are in seconds.
 */
public class RetrofitClientBuilder {
    private int connectTimeout = 30; // seconds
    private int readTimeout = 20; //seconds
    private int writeTimeout;

    private boolean logging;
    private String baseUrl;
    private volatile List<t> interceptors;
    private d_2.a_2 callFactory;
    private g.c_2.a_2 callAdapterFactory;

    public RetrofitClientBuilder setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public RetrofitClientBuilder setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public RetrofitClientBuilder addInterceptor(t interceptor) {
        // Double-checked creation. The volatile field and class-wide lock stop two first callers
        // from each making a list and dropping the other's entries.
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

    public RetrofitClientBuilder setCallFactory(d_2.a_2 callFactory) {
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

    public l build() {
        // Defaults are stored back into the fields, so later builds reuse them.
        if (callFactory == null) {
            callFactory = g.b.a.a_2.a();
        }

        if (callAdapterFactory == null) {
            // The default adapter factory is built with the io scheduler.
            callAdapterFactory = RxCallAdapterFactory.create(Schedulers.io());
        }

        return new l.a_2()
                .a(baseUrl)
                .a(callFactory)
                .a(callAdapterFactory)
                .a(buildClient())
                .a();
    }

    private w buildClient() {
        w.a_2 builder = new w.a_2()
                .a(connectTimeout, TimeUnit.SECONDS)
                .b(readTimeout, TimeUnit.SECONDS);

        // The write timeout is passed to the builder only when it is positive.
        if (writeTimeout > 0) {
            builder.c(writeTimeout, TimeUnit.SECONDS);
        }

        if (interceptors != null) {
            for (t interceptor : interceptors) {
                builder.a(interceptor);
            }
        }

        // The BODY-level logging interceptor is added after all caller interceptors.
        if (logging) {
            f.b.a_2 requestLogInterceptor = new f.b.a_2();
            requestLogInterceptor.a(f.b.a_2.a_3.BODY);
            builder.a(requestLogInterceptor);
        }

        return builder.a();
    }

}

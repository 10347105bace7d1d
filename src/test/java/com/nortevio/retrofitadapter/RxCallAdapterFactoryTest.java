/*
 * Builds a Retrofit service whose call adapter comes from RxCallAdapterFactory with the io
 * scheduler, and checks that a method declared to return Single gets a Single back.
 */
package com.nortevio.retrofitadapter;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import rx.Single;
import rx.schedulers.Schedulers;

/**
 * A service method may return any type the RxJava adapter takes, not only Observable.
 */
@RunWith(RobolectricTestRunner.class)
public class RxCallAdapterFactoryTest {

    interface Service {
        @GET("x")
        Single<ResponseBody> single();
    }

    @Test
    public void singleReturnTypeGivesASingle() {
        // Only the service proxy is built; the test calls single() without subscribing and checks
        // just the type of the returned value.
        Service service = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1/")
                .addCallAdapterFactory(RxCallAdapterFactory.create(Schedulers.io()))
                .build()
                .create(Service.class);

        assertTrue(service.single() instanceof Single);
    }
}

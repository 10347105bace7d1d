/*
 * Retrofit GET calls to caller-supplied addresses, emitting parsed Address or StreamResult
 * holders.
 */
package com.belromex.library.provider;

import retrofit2.http.GET;
import retrofit2.http.Url;

import java.util.Map;

import rx.Observable;

public interface GenseeApi {

    class Address {
        public String address;
    }

    class StreamResult {

        public static class Result {
            public Map<String, String> streams;
        }

        public Result result;
    }

    @GET
    Observable<Address> getAddress(@Url() String url);

    @GET
    Observable<StreamResult> getStreamResult(@Url() String url);
}

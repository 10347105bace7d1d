/*
 * Retrofit interface that POSTs log text to the service root, with os, app version and device id
 * as query parameters and a header declaring the body gzip-encoded.
 */
package com.nortevio.tracker;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Query;

public interface StatisticsApi {

    @Headers({"Content-Encoding: gzip"})
    @POST("/")
    Response sendLog(@Query("os") String os,
                     @Query("appVersion") String appVersion,
                     @Query("deviceId") String deviceId,
                     @Body String content);
}

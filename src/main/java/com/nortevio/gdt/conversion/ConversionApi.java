/*
 * Declares a Retrofit GET endpoint for one app id's conversion, passing advertiser id, version,
 * conversion type and app type as query parameters, and emits the parsed reply through an RxJava
 * Observable.
 */
package com.nortevio.gdt.conversion;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ConversionApi {
    @GET("/conv/app/{appid}/conv")
    rx.Observable<ConversionResult> getConversion(@Path("appid") long appId, @Query("advertiser_id") long advertiserId, @Query("v") String version,
                                      @Query("conv_type") String convType, @Query("app_type") String appType);
}

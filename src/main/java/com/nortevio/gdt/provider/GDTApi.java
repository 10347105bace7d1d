/*
 * Declares the single Retrofit call of the conversion report, a GET whose app id sits in the path
 * and whose other values go out as query parameters, returned as an RxJava Observable.
 */
package com.nortevio.gdt.provider;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The conversion report of the ad platform (Retrofit 1).
 */
public interface GDTApi {

    /**
     * appid fills the {appid} path segment; uid, data, convType and appType are sent as the
     * advertiser_id, v, conv_type and app_type query parameters.
     */
    @GET("/conv/app/{appid}/conv")
    Observable<GDTResult> request(@Path("appid") long appid,
                                  @Query("advertiser_id") long uid,
                                  @Query("v") String data,
                                  @Query("conv_type") String convType,
                                  @Query("app_type") String appType);
}

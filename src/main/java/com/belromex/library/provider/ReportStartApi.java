/*
 * Posts a start report with ten form fields and ignores the response body through
 * Observable<Void>. Several Java names differ from the wire names, for example deviceId is sent as
 * imei.
 */
package com.belromex.library.provider;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ReportStartApi
{
    @POST("jry-device/analytics/start")
    @FormUrlEncoded
    Observable<Void> reportStart(@Field("deviceToken") String devicePushToken, @Field("username") String userNickname,
        @Field("marketType") int marketType, @Field("imei") String deviceId, @Field("deviceModel") String deviceModel,
        @Field("versionId") String version, @Field("appId") String appId, @Field("osName") String osName,
        @Field("osVersion") String osVersion, @Field("serverId") int serverId);
}

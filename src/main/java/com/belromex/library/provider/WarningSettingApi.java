/*
 * Lists, creates, updates and deletes warning settings. The create and update calls send JSON
 * bodies through @Body, and list and delete keep platform=APP fixed in the URL's own query string.
 * The two PATCH calls share one path and differ only in the body type sent.
 */
package com.belromex.library.provider;

import com.nortevio.data.WarningSetting;
import com.nortevio.data.WarningSettingParam;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.ArrayList;

import rx.Observable;

public interface WarningSettingApi {
    /**
     * Retrofit appends deviceId and sid after the fixed platform=APP parameter.
     */
    @GET("warnings?platform=APP")
    Observable<ArrayList<WarningSetting>> getWarningSettingsOfSid(@Query("deviceId") String deviceId, @Query("sid") String sid);

    @POST("warnings")
    Observable<WarningSetting> saveWarningSetting(@Body WarningSettingParam.Add param);

    @PATCH("warnings/{id}")
    Observable<WarningSetting> switchStatusOfWarningSetting(@Path("id") long id, @Body WarningSettingParam.Switch param);

    /**
     * Same PATCH path as switchStatusOfWarningSetting, but the body carries the Update parameter
     * type.
     */
    @PATCH("warnings/{id}")
    Observable<WarningSetting> updateWarningSetting(@Path("id") long id, @Body WarningSettingParam.Update param);

    /**
     * Observable<Void> ignores the response body. The id fills the path, and deviceId is appended
     * after platform=APP.
     */
    @DELETE("warnings/{id}?platform=APP")
    Observable<Void> deleteWarningSettingById(@Path("id") long id, @Query("deviceId") String deviceId);
}

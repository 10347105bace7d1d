/*
 * Retrofit declarations for account and device calls under jry-device: verification codes,
 * registration, password reset, phone binding, push-token registration, user lookup by token and
 * chat history. Form-encoded methods send each annotated argument as one form field, the two body
 * methods send a serialized request object, and every call emits its parsed reply as an RxJava
 * Observable.
 */
package com.belromex.library.provider;

import com.nortevio.data.LoginResult;
import com.nortevio.data.RegisterBody;
import com.nortevio.data.Result;
import com.nortevio.data.RetrieveBody;
import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.Map;

import rx.Observable;

public interface JryApi {

    /**
     * The deviceId argument is sent under the form field name black_box.
     */
    @FormUrlEncoded
    @POST("jry-device/verificationCodes")
    Observable<Result> getBindPhoneVerifyCode(@retrofit2.http.Field("phoneNumber") String phone, @retrofit2.http.Field("type") String type, @retrofit2.http.Field("black_box") String deviceId, @retrofit2.http.Field("appType") int appType);

    @FormUrlEncoded
    @POST("jry-device/ajax/verificationCode")
    Observable<Result> getRegisterVerifyCode(@retrofit2.http.Field("phoneNumber") String phone, @retrofit2.http.Field("black_box") String deviceId, @retrofit2.http.Field("appType") int appType);

    @FormUrlEncoded
    @POST("jry-device/ajax/user/verificationCode")
    Observable<Result> getRetrieveVerifyCode(@retrofit2.http.Field("phoneNumber") String phone, @retrofit2.http.Field("serverId") int serverId, @retrofit2.http.Field("black_box") String deviceId, @retrofit2.http.Field("appType") int appType);

    @POST("jry-device/ajax/register")
    Observable<Result<LoginResult>> register(@Body RegisterBody body);

    @POST("jry-device/ajax/user/resetPassword")
    Observable<Result<LoginResult>> resetPassword(@Body RetrieveBody body);

    /**
     * Unlike register and resetPassword, the reply is parsed straight into LoginResult rather than
     * wrapped in Result.
     */
    @FormUrlEncoded
    @POST("jry-device/ajax/user/bindPhonePassword")
    Observable<LoginResult> bindPhone(@retrofit2.http.Field("token") String token, @retrofit2.http.Field("phoneNumber") String phone, @retrofit2.http.Field("verificationCode") String verificationCode,
                               @retrofit2.http.Field("password") String password);

    /**
     * With Void as the type the response body is not parsed; the Observable only signals
     * completion or error.
     */
    @FormUrlEncoded
    @POST("jry-device/ajax/notification/pushDevice/logout")
    Observable<Void> clearUsernameOfDeviceToken(@retrofit2.http.Field("appId") String appId, @retrofit2.http.Field("deviceId") String deviceId);

    /**
     * serverId is a boxed Integer, so a null value leaves that form field out of the request.
     */
    @FormUrlEncoded
    @POST("jry-device/ajax/notification/saveAndroidDeviceToken.do")
    Observable<Result> saveDeviceToken(
            @retrofit2.http.Field("deviceToken") String deviceToken,
            @retrofit2.http.Field("deviceId") String deviceId,
            @retrofit2.http.Field("imei") String imei,
            @retrofit2.http.Field("appId") String appId,
            @retrofit2.http.Field("serverId") Integer serverId,
            @retrofit2.http.Field("business") int business,
            @retrofit2.http.Field("category") int category,
            @retrofit2.http.Field("appVersion") String appVersion);

    @GET("jry-device/ajax/device/getUserByToken")
    Observable<Result<LoginResult>> getUserByToken(@Query("token") String token);

    /**
     * Each map entry becomes one query parameter, so the caller chooses the filter set.
     */
    @GET("jry-device/ajax/my-customers/chat-logs")
    Observable<JsonObject> fetchEaseChatHistory(@QueryMap Map<String, String> params);

}

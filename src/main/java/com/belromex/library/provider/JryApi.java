package com.belromex.library.provider;

import com.nortevio.data.LoginResult;
import com.nortevio.data.RegisterBody;
import com.nortevio.data.Result;
import com.nortevio.data.RetrieveBody;
import com.google.gson.JsonObject;

import g.c.a_2;
import g.c.e_2;
import g.c.f_2;
import g.c.o;
import g.c.t;
import g.c.u;

import java.util.Map;

import rx.c_2;

public interface JryApi {

    /**
     * The three verification-code calls use different paths and field sets. Only the retrieve
     * variant sends serverId.
     */
    @e_2
    @o(a = "jry-device/verificationCodes")
    c_2<Result> getBindPhoneVerifyCode(@g.c.c_2(a = "phoneNumber") String phone, @g.c.c_2(a = "type") String type, @g.c.c_2(a = "black_box") String deviceId, @g.c.c_2(a = "appType") int appType);

    @e_2
    @o(a = "jry-device/ajax/verificationCode")
    c_2<Result> getRegisterVerifyCode(@g.c.c_2(a = "phoneNumber") String phone, @g.c.c_2(a = "black_box") String deviceId, @g.c.c_2(a = "appType") int appType);

    @e_2
    @o(a = "jry-device/ajax/user/verificationCode")
    c_2<Result> getRetrieveVerifyCode(@g.c.c_2(a = "phoneNumber") String phone, @g.c.c_2(a = "serverId") int serverId, @g.c.c_2(a = "black_box") String deviceId, @g.c.c_2(a = "appType") int appType);

    /**
     * Sends a whole body object rather than separate fields and wraps LoginResult in Result.
     */
    @o(a = "jry-device/ajax/register")
    c_2<Result<LoginResult>> register(@a_2 RegisterBody body);

    @o(a = "jry-device/ajax/user/resetPassword")
    c_2<Result<LoginResult>> resetPassword(@a_2 RetrieveBody body);

    /**
     * Unlike register, the reply is a bare LoginResult with no Result wrapper.
     */
    @e_2
    @o(a = "jry-device/ajax/user/bindPhonePassword")
    c_2<LoginResult> bindPhone(@g.c.c_2(a = "token") String token, @g.c.c_2(a = "phoneNumber") String phone, @g.c.c_2(a = "verificationCode") String verificationCode,
                               @g.c.c_2(a = "password") String password);

    @e_2
    @o(a = "jry-device/ajax/notification/pushDevice/logout")
    c_2<Void> clearUsernameOfDeviceToken(@g.c.c_2(a = "appId") String appId, @g.c.c_2(a = "deviceId") String deviceId);

    /**
     * serverId is a boxed Integer, so callers may pass null, while business and category are
     * primitives and always carry a value.
     */
    @e_2
    @o(a = "jry-device/ajax/notification/saveAndroidDeviceToken.do")
    c_2<Result> saveDeviceToken(
            @g.c.c_2(a = "deviceToken") String deviceToken,
            @g.c.c_2(a = "deviceId") String deviceId,
            @g.c.c_2(a = "imei") String imei,
            @g.c.c_2(a = "appId") String appId,
            @g.c.c_2(a = "serverId") Integer serverId,
            @g.c.c_2(a = "business") int business,
            @g.c.c_2(a = "category") int category,
            @g.c.c_2(a = "appVersion") String appVersion);

    @f_2(a = "jry-device/ajax/device/getUserByToken")
    c_2<Result<LoginResult>> getUserByToken(@t(a = "token") String token);

    /**
     * Takes an open parameter map and returns raw JSON, so keys and parsing are left to the
     * caller.
     */
    @f_2(a = "jry-device/ajax/my-customers/chat-logs")
    c_2<JsonObject> fetchEaseChatHistory(@u Map<String, String> params);

}

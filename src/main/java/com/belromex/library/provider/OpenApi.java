/*
 * Retrofit interface with one GET that returns a user's info as an rx Observable;
 * ApiFactory.getOpenApi builds it.
 */
package com.belromex.library.provider;

import com.nortevio.data.QueryUserResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface OpenApi {

    /**
     * 查询用户信息（手机号掩码）
     */
    @GET("api/1/open/user/info")
    Observable<QueryUserResult> queryUserInfo(@Query("username") String user, @Query("serverName") String serverName);
}

/*
 * Single sign-on login with a JSON body, a logout check by username, and three content calls. The
 * content calls list teachers, page columns by minId and limit, and set a follow state through a
 * boolean flag.
 */
package com.belromex.library.provider;

import com.nortevio.data.CheckUserResult;
import com.nortevio.data.LoginResult;
import com.nortevio.data.Result;
import com.nortevio.data.SSOLogin;
import com.nortevio.data.SpecialColumsResult;
import com.nortevio.data.SpecialTeachersResult;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface WwwApi {

    @POST("sso/authentications/open")
    Observable<LoginResult> ssoLogin(@Body SSOLogin ssoLogin);

    @GET("sso/ajax/needLogout")
    Observable<CheckUserResult> needLogout(@Query("username") String userName);

    @GET("jry-cms/baijia/all/baijia.do")
    Observable<SpecialTeachersResult> getSpecialTeachers(@Query("serverId") int serverId);

    @GET("jry-cms/baijia/articleContents.do")
    Observable<SpecialColumsResult> getSpecialColums(@Query("minId") long minId, @Query("limit") int limit);

    /**
     * The boolean isGuanZhu is written into the query as the text "true" or "false".
     */
    @GET("jry-cms/baijia/guanzhu.do")
    Observable<Result> followTeacher(@Query("channelId") int channelId, @Query("isGuanZhu") boolean isGuanZhu, @Query("serverId") int serverId);

}

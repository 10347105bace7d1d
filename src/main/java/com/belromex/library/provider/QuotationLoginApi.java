/*
 * Returns a Call rather than an Observable, so the caller must execute or enqueue it. clientType,
 * userType and visitorId are sent under short query names.
 */
package com.belromex.library.provider;

import com.nortevio.data.LoginMessage;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QuotationLoginApi {
    @GET("api/hq0/login")
    Call<LoginMessage> getLoginServer(@Query("un") String un, @Query("up") String up, @Query("ct") int clientType,
                                      @Query("cv") String cv, @Query("ut") int userType, @Query("vi") int visitorId);
}

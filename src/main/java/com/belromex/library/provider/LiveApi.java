/*
 * Retrofit GET declarations for live-room data: one takes an integer key query parameter, the
 * other takes no arguments; both emit parsed results.
 */
package com.belromex.library.provider;

import com.nortevio.data.LiveRoom;
import com.nortevio.data.VipRoomResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

import rx.Observable;

public interface LiveApi {

    @GET("client/ajax/getfragApp.do")
    Observable<List<LiveRoom>> getFrag(@Query("key") int key);

    @GET("business/ajax/getVipFamilyRoomByListApp")
    Observable<VipRoomResult> getVideoList();

}

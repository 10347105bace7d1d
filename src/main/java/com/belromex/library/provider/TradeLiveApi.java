/*
 * A single GET listing trade videos for an integer room id.
 */
package com.belromex.library.provider;

import com.nortevio.data.TradeRoomResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface TradeLiveApi {
    @GET("ajax/getLiveByDateApp.do")
    Observable<TradeRoomResult> getTradeVideoList(@Query("roomId") int roomId);
}

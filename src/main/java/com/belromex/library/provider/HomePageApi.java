/*
 * Retrofit declarations for home-page content: each method maps to one GET under api/1, builds its
 * query from the arguments, and emits the JSON response parsed into the given data types as an
 * RxJava Observable. Several endpoints are shared by more than one method, differing only in which
 * query parameters they send.
 */
package com.belromex.library.provider;

import com.nortevio.data.FinanceCalendar;
import com.nortevio.data.FiringDelivery;
import com.nortevio.data.HomeStrategyPopupResult;
import com.nortevio.data.ImportantEvent;
import com.nortevio.data.ImportantQuotationData;
import com.nortevio.data.InvestmentResult;
import com.nortevio.data.MessageTab;
import com.nortevio.data.UnlockResult;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public interface HomePageApi {

    @GET("api/1/content/android/aggregate/list")
    Observable<List<ImportantEvent>> getImportEvents(@Query("userType") int userType, @Query("time") long time, @Query("token") String token, @Query("serverId") long serverId);

    /**
     * Same endpoint as the overload above, but sends no time parameter at all.
     */
    @GET("api/1/content/android/aggregate/list")
    Observable<List<ImportantEvent>> getImportEvents(@Query("userType") int userType, @Query("token") String token, @Query("serverId") long serverId);

    @GET("api/1/content/android/aggregate/marketinformation")
    Observable<List<ImportantEvent>> getQuoteInformation(@Query("userType") int userType, @Query("time") long time, @Query("token") String token, @Query("serverId") long serverId);

    @GET("api/1/content/android/aggregate/diurnalInformation")
    Observable<List<ImportantEvent>> getDiurnalInformation(@Query("userType") int userType, @Query("time") long time, @Query("token") String token, @Query("serverId") long serverId);

    /**
     * The fixed columnIds and limit in the path are kept and the arguments are appended after
     * them; because time is a boxed Long, passing null leaves the time parameter out.
     */
    @GET("api/1/content/android/aggregate/listConsult?columnIds=136&limit=15")
    Observable<List<FiringDelivery>> getFiringDeliveries(@Query("serverId") long serverId, @Query("userType") int userType, @Query("time") Long time, @Query("backward") int backward);

    /**
     * Shares its endpoint with the next method; this one sends strategy_ad, the other
     * strategy_popup plus a channel, and both name the user type userTypes.
     */
    @GET("api/1/content/android/strategy/activity")
    Observable<HomeStrategyPopupResult> getAdActivity(@Query("serverId") long serverId, @Query("userTypes") int userType, @Query("strategy_ad") boolean andInitiative);

    @GET("api/1/content/android/strategy/activity")
    Observable<HomeStrategyPopupResult> getHomeStrategyPopupActivity(@Query("serverId") long serverId, @Query("userTypes") int userType, @Query("strategy_popup") boolean andInitiative, @Query("strategy_channel") String channel);

    @GET("api/1/content/android/listActivityAreaInfo")
    Observable<ImportantQuotationData> getImportantQuotation(@Query("serverId") long serverId, @Query("userType") int userType);

    @GET("api/1/investment/articleTabs")
    Observable<InvestmentResult> getInvestmentTabs(@Query("userType") int userType);

    /**
     * serverId is an int here, unlike the long used by most methods above.
     */
    @GET("api/1/content/android/listAppColumns")
    Observable<List<MessageTab>> getMessageTabs(@Query("serverId") int serverId, @Query("userType") int userType);

    /**
     * The article id fills the {id} path segment while the password travels as a query parameter.
     */
    @GET("api/1/investment/articles/{id}/unlock")
    Observable<UnlockResult> unlockInvestmentArticle(@Path("id") int id, @Query("password") String password);

    /**
     * 财经日历，startTime/endTime 为毫秒
     */
    @GET("api/1/content/android/financeCalendar")
    Observable<ArrayList<FinanceCalendar>> getFinanceCalendar(@Query("startTime") long startTime, @Query("endTime") long endTime,
                                                              @Query("serverId") int serverId);
}

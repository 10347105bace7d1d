/*
 * Declares GET endpoints for trade plans and their strategies. They cover plan lists, the current
 * plan for a room, paged open and closed order lists, open counts, unread counts, holdings,
 * history, chart data, joining a plan, rankings and recommendations. Each method returns an rx
 * Observable of a typed result. Paging schemes differ between calls: pageNo with pageSize, startId
 * with pageSize, or pageSize alone. Identifier types also vary, with roomId typed long, int or
 * String depending on the call.
 */
package com.belromex.library.provider;

import com.nortevio.data.HistoryCloseListResult;
import com.nortevio.data.HomeActivePlanInfo;
import com.nortevio.data.OpenPositionListResult;
import com.nortevio.data.RecommendPlansResults;
import com.nortevio.data.RecommendStrategyResult;
import com.nortevio.data.TradePlanListResult;
import com.nortevio.data.TradePlanOpenListCountResult;
import com.nortevio.data.TradePlanOrderListResult;
import com.nortevio.data.TradePlanRankResult;
import com.nortevio.data.TradePlanResult;
import com.nortevio.data.TradePlanSingleResult;
import com.nortevio.data.TradePlanUnReadResult;
import com.nortevio.data.TradeProfile;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface TradePlanApi {

    /**
     * Chart data for one plan code, selected by an integer week.
     */
    @GET("api/1/strategy/android/findStrategyChartData.json")
    Observable<TradePlanResult<TradeProfile>> getTradeProfileTendencyWeek(@Query("planCode") String planCode,
                                                                   @Query("week") int week);

    @GET("api/1/plan/android/findPlanList.json")
    Observable<TradePlanListResult> getTradePlanList();

    @GET("api/1/plan/android/findLatestPlan.json")
    Observable<TradePlanSingleResult> getCurrentTradePlan(@Query("roomId") long roomId);

    /**
     * Two overloads hit the same endpoint. The second adds bossUsername to narrow the list.
     */
    @GET("api/1/strategy/android/findList.json")
    Observable<TradePlanOrderListResult> getTradePlanOrderList(@Query("planCode") String planCode, @Query("pageNo") long pageNo,
                                                               @Query("pageSize") int pageSize);
    @GET("api/1/strategy/android/findList.json")
    Observable<TradePlanOrderListResult> getTradePlanOrderList(@Query("planCode") String planCode, @Query("pageNo") long pageNo,
                                                               @Query("pageSize") int pageSize,@Query("bossUsername")String username);
    /**
     * Same paging pair as getTradePlanOrderList, pageNo and pageSize, on a separate close-list
     * endpoint.
     */
    @GET("api/1/strategy/android/findCloseListByPage.json")
    Observable<TradePlanOrderListResult> getTradePlanCloseList(@Query("planCode") String planCode, @Query("pageNo") long pageNo,
                                                               @Query("pageSize") int pageSize);

    @GET("api/1/strategy/android/countOpen.json")
    Observable<TradePlanOpenListCountResult> getTradePlanOpenListCount(@Query("planCode") String planCode);

    /**
     * roomId is an int here, while getCurrentTradePlan and getUnReadCount take a long.
     */
    @GET("api/1/strategy/android/findAuthorUsernamesByRoomId.json")
    Observable<HomeActivePlanInfo> getActivePlanInfo(@Query("roomId") int roomId);

    /**
     * Counts unread items for a room relative to the dateTime value passed in.
     */
    @GET("api/1/strategy/android/findUnReadCount.json")
    Observable<TradePlanUnReadResult> getUnReadCount(@Query("dateTime") long dateTime, @Query("roomId") long roomId);

    /**
     * serverId is a long here, while most other calls take an int. Filters by client id, plan code
     * and creator.
     */
    @GET("api/1/strategy/android/findHoldList.json")
    Observable<OpenPositionListResult> getCurrentHoldList(@Query("serverId") long serverId, @Query("clientId") int clientId,
                                                          @Query("planCode") String planCode, @Query("createdBy") String createdBy);

    /**
     * Paged from startId rather than by page number.
     */
    @GET("api/1/strategy/android/findHistoryCloseList.json")
    Observable<HistoryCloseListResult> getHistoryCloseList(@Query("planCode") String planCode, @Query("startId") int startId,
                                                           @Query("pageSize") int pageSize);

    /**
     * Chart data selected by author (createdBy) rather than by plan code.
     */
    @GET("api/1/strategy/android/findStrategyChartDataByAuthor.json")
    Observable<TradePlanResult<TradeProfile>> getTradeProfileTendencyData(@Query("createdBy") String createdBy,
                                                                          @Query("pageSize") int pageSize);

    /**
     * A GET, so planCode and serverId travel in the query. Returns the nested
     * JoinCurrentPlanResult type.
     */
    @GET("api/1/plan/android/joinPlan.json")
    Observable<TradePlanResult.JoinCurrentPlanResult> joinThePlan(@Query("planCode") String planCode, @Query("serverId") int serverId);

    @GET("api/1/plan/android/findRankList.json")
    Observable<TradePlanRankResult> getMainLiveRoomRank(@Query("serverId") int serverId);

    @GET("api/1/plan/android/findRecommendLives.json")
    Observable<RecommendPlansResults> getRecommendLives(@Query("serverId") int serverId);

    /**
     * roomId is passed as a String in this call.
     */
    @GET("api/1/strategy/android/findRecommendStrategy.json")
    Observable<RecommendStrategyResult> getRecommendStrategy(@Query("roomId") String roomId);
}

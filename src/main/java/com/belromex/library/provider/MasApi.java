/*
 * Declares the Retrofit endpoints of one service covering login and account switching, user
 * details, live rooms with their chats, scripts, points and articles, messages, permissions,
 * home-page data and a daily-activity report. Each method maps its parameters onto query, form or
 * path values of one relative URL and returns an rx Observable of a typed result. The base URL is
 * not set here; it comes from the Retrofit instance that creates the interface. Server ids are
 * typed int in most calls but long in a few (getBindRoom, getRoomers, bindRoom), so callers pass
 * whichever the signature asks for.
 */
package com.belromex.library.provider;

import com.nortevio.data.ActiveUserRoomResult;
import com.nortevio.data.ChatResult;
import com.nortevio.data.CollectResult;
import com.nortevio.data.DauResult;
import com.nortevio.data.FuYinWorld;
import com.nortevio.data.GiftRulesResult;
import com.nortevio.data.HomeButtonResult;
import com.nortevio.data.HomeTopInfoResult;
import com.nortevio.data.HomeUserTag;
import com.nortevio.data.LiveBindRoom;
import com.nortevio.data.LiveColumnResult;
import com.nortevio.data.LiveRoomResult;
import com.nortevio.data.LiveRoomsResult;
import com.nortevio.data.LoginInfoResult;
import com.nortevio.data.MultiAccsResult;
import com.nortevio.data.MyScriptResult;
import com.nortevio.data.NewInfoResult;
import com.nortevio.data.PermissionResult;
import com.nortevio.data.PointsResult;
import com.nortevio.data.Result;
import com.nortevio.data.RoomerResult;
import com.nortevio.data.SendScriptResult;
import com.nortevio.data.StrategyBidResult;
import com.nortevio.data.StrategyResult;
import com.nortevio.data.TopPointsResult;
import com.nortevio.data.TransferType;
import com.nortevio.data.UserExtraInfoResult;
import com.nortevio.data.VipShowRoom;
import com.nortevio.data.YtxLiveListModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface MasApi {

    /**
     * Form-encoded POST carrying the login string, password and server id. It returns the same
     * LoginInfoResult type as fastLogin, switchBusiness and getUserInfoByTk.
     */
    @POST("api/1/user/android/login")
    @FormUrlEncoded
    Observable<LoginInfoResult> login(@Field("loginStr") String loginStr, @Field("password") String password, @Field("serverId") int serverId);

    /**
     * The token is sent as an explicit form field. If the client comes from RetrofitFactory, its
     * interceptor sees "token=" already in the body and does not add a second one.
     */
    @POST("api/1/user/android/update/user")
    @FormUrlEncoded
    Observable<Result> updateUserDetail(@Field("nickname") String nickname, @Field("token") String token, @Field("serverId") int serverId);

    /**
     * Logs in with a phone number and verification code instead of a password. The market id is
     * passed by the caller as a form field here.
     */
    @POST("api/1/user/android/authentication")
    @FormUrlEncoded
    Observable<LoginInfoResult> fastLogin(@Field("phoneNumber") String phoneNumber, @Field("verificationCode") String verificationCode,
                                          @Field("marketId") String marketId, @Field("serverId") int serverId);

    /**
     * The Java parameter phoneStr is sent as phoneNumber. The field name black_box is underscored,
     * unlike the other camelCase fields, and must match the server's name exactly.
     */
    @POST("api/1/user/android/verificationCode")
    @FormUrlEncoded
    Observable<Result> getFastLoginVerifyCode(@Field("phoneNumber") String phoneStr, @Field("serverId") int serverId,
                                              @Field("black_box") String blackBox, @Field("appType") int appType);

    /**
     * Reads the room bound to the user. The bindRoom endpoint below is a different path that takes
     * a room id.
     */
    @GET("api/1/liveRoom/android/get/bind/room/user")
    Observable<LiveRoomResult> getBindRoom(@Query("serverId") long serverId);

    /**
     * The Java parameter server is sent under the query name serverId. readId, size and direction
     * are passed through as given, and direction is a free string.
     */
    @GET("api/1/liveRoom/android/chats")
    Observable<ChatResult> getChats(@Query("roomId") long roomId, @Query("readId") long readId, @Query("serverId") int server,
                                    @Query("size") int size, @Query("direction") String direction);

    @POST("api/1/liveRoom/android/send/chat")
    @FormUrlEncoded
    Observable<Result> sendChat(@Field("roomId") long roomId, @Field("content") String content, @Field("chatId") long chatId, @Field("serverId") int serverId);

    /**
     * Paged by lastTimestamp and size, the same scheme as getPoints and getStrategyBid.
     */
    @GET("api/1/liveRoom/android/my/all/scripts")
    Observable<MyScriptResult> getAllScripts(@Query("roomId") long roomId, @Query("serverId") int serverId,
                                             @Query("lastTimestamp") long lastTimestamp, @Query("size") int size);

    @POST("api/1/liveRoom/android/send/script")
    @FormUrlEncoded
    Observable<SendScriptResult> sendScript(@Field("question") String question, @Field("tUsername") String tUsername, @Field("roomId") long roomId,
                                            @Field("serverId") int serverId);

    @GET("api/1/liveRoom/android/roomers")
    Observable<RoomerResult> getRoomers(@Query("serverId") long serverId, @Query("roomId") long roomId);

    /**
     * roomId fills the {roomId} path segment, while serverId stays in the query string.
     */
    @GET("api/1/liveRoom/android/room/{roomId}")
    Observable<LiveRoomResult> getRoom(@Path("roomId") long roomId, @Query("serverId") int serverId);

    @GET("api/1/liveRoom/android/roomsForTT")
    Observable<LiveRoomsResult> getRooms(@Query("serverId") int serverId);

    @GET("api/1/liveRoom/android/roomsWithPlansForTT")
    Observable<LiveRoomsResult> getRoomsWithPlans(@Query("serverId") int serverId);

    @POST("api/1/collect/android/package")
    @FormUrlEncoded
    Observable<CollectResult> getCollect(@Field("collect") String collect);

    /**
     * A GET, so both ids travel in the query string rather than in a body.
     */
    @GET("api/1/liveRoom/android/bind/room/user")
    Observable<LiveBindRoom> bindRoom(@Query("serverId") long serverId, @Query("roomId") long roomId);

    @GET("api/1/liveRoom/android/getRoomListByToken")
    Observable<ActiveUserRoomResult> getActiveRoomId(@Query("serverId") int serverId);

    @GET("api/1/liveRoom/android/points")
    Observable<PointsResult> getPoints(@Query("roomId") long roomId, @Query("serverId") int serverId,
                                       @Query("lastTimestamp") long lastTimestamp, @Query("size") int size);

    @GET("api/1/liveRoom/android/top")
    Observable<TopPointsResult> getTopPoints(@Query("roomId") long roomId, @Query("serverId") int serverId);

    @GET("api/1/liveRoom/android/articles")
    Observable<StrategyBidResult> getStrategyBid(@Query("roomId") long roomId, @Query("serverId") int serverId,
                                                 @Query("lastTimestamp") long lastTimestamp, @Query("size") int size);

    /**
     * Parameters are boxed, so a null argument is left out of the query. A token passed here is
     * removed and replaced by the interceptor's token under RetrofitFactory whenever that token is
     * non-empty, because GET requests get the token rewritten.
     */
    @GET("api/1/liveRoom/android/article/after/id")
    Observable<StrategyResult> getLatestUnreadStrategy(@Query("token") String token, @Query("roomId") Long roomId,
                                                       @Query("serverId") Integer serverId, @Query("id") Long id);

    /**
     * The id argument is sent under the query name "no", and a null id leaves it out.
     */
    @GET("api/1/message/android/getPageByToken")
    Observable<NewInfoResult> getMessagesByToken(@Query("serverId") int serverId, @Query("no") Long id, @Query("pageSize") int pageSize);

    /**
     * serverId is fixed to 1 in the URL's own query string, and Retrofit appends activeType after
     * it.
     */
    @GET("api/1/user/android/getActivePermission?serverId=1")
    Observable<PermissionResult> getPermissionOfProductList(@Query("activeType") int activeType);

    @GET("api/1/user/android/multiacc")
    Observable<MultiAccsResult> getMultiAccs(@Query("serverId") int serverId);

    @GET("api/1/special/chat/rule/android/list")
    Observable<GiftRulesResult> getGiftRules(@Query("serverId") int serverId);

    /**
     * Java names differ from the form names: loginStr is sent as loginAcc and otherAccoutTk as
     * targettoken.
     */
    @POST("api/1/user/android/defstatus")
    @FormUrlEncoded
    Observable<LoginInfoResult> switchBusiness(@Field("loginAcc") String loginStr, @Field("defStatus") int defStatus, @Field("serverId") int serverId, @Field("targettoken") String otherAccoutTk);

    /**
     * channel is a long substituted into the {channel} path segment, in the same way as
     * getUserInfoByTk.
     */
    @GET("api/1/user/{channel}/usertype")
    Observable<HomeUserTag> getHomeUserFrontTag(@Path("channel") long channel, @Query("serverId") int serverId);

    /**
     * The token is passed explicitly as a form field, like updateUserDetail.
     */
    @POST("api/1/user/android/getUserCrmProps")
    @FormUrlEncoded
    Observable<UserExtraInfoResult> getUserExraInfo(@Field("token") String token, @Field("serverId") int serverId);

    @GET("api/1/user/{channel}/get/user")
    Observable<LoginInfoResult> getUserInfoByTk(@Path("channel") long channel, @Query("serverId") int serverId);

    @GET("api/1/liveRoom/android/roomsWithProgramsForTT")
    Observable<LiveColumnResult> getLiveRoomListWithLiveColumList(@Query("serverId") int serverId);

    /**
     * Same filter parameter as getLiveList, but this endpoint also narrows the result to one
     * roomId.
     */
    @GET("api/1/liveRoom/android/program/list")
    Observable<YtxLiveListModel> getLiveListById(@Query("serverId") int serverId, @Query("roomId") long roomId, @Query("filter") int filter);

    @GET("api/1/liveRoom/android/program/listForTT")
    Observable<YtxLiveListModel> getLiveList(@Query("serverId") int serverId, @Query("filter") int filter);

    /**
     * A null pageTime is left out. The same applies to the two calls below.
     */
    @GET("api/1/liveRoom/android/getRecordVideoList")
    Observable<FuYinWorld> getFuYinWorldData(@Query("pageTime") Long pageTime);

    @GET("api/1/liveRoom/android/getWinInTradingList")
    Observable<VipShowRoom> getWinInTradingData(@Query("pageTime") Long pageTime);

    /**
     * Returns the same VipShowRoom type as getWinInTradingData, but from a separate endpoint.
     */
    @GET("api/1/liveRoom/android/getVipFamilyRoomList")
    Observable<VipShowRoom> getBigFamilyData(@Query("pageTime") Long pageTime);

    @GET("api/1/home/page/android/info")
    Observable<HomeTopInfoResult> getHomeTopInfo(@Query("serverId") int serverId);

    /**
     * The only call here with no parameters, so any query values come from the client's
     * interceptors.
     */
    @GET("api/1/user/android/getIcons")
    Observable<HomeButtonResult> getHomeButton();

    @GET("api/1/liveRoom/android/whether/judgeZBTypeRooms")
    Observable<TransferType> getZBType(@Query("serverId") int serverId);

    @GET("api/1/liveRoom/android/frontList")
    Observable<LiveRoomsResult> getFrontList(@Query("serverId") int serverId);

    /**
     * 日活统计
     */
    @POST("api/1/user/android/dau")
    @FormUrlEncoded
    Observable<DauResult> sendDau(@Field("serverId") int serverId);
}

/*
 * Manages two pieces of home page state: the recommended live room and the home strategy popup
 * activity. Each is first shown to the HomePageActivityProcessor from a SharedPreferences cache,
 * then replaced by a network result delivered on the main thread, so the callback can fire twice.
 * The popup also carries show counters tied to its id and the local calendar day;
 * isShouldShowDialog reads them and saveDialogCountTime bumps them. saveDialogCountTime needs
 * curTopMessage to be set, for example by loadActivityData, and unSubscribe cancels both pending
 * requests.
 */
package com.nortevio.ytxmobile.home.consumer.BigPanActiveUser;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nortevio.data.HomeStrategyPopupResult;
import com.nortevio.data.LiveRoom;
import com.nortevio.data.LiveRoomsResult;
import com.nortevio.logutil.AppLogger;
import com.nortevio.tools.UserHelper;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.ytxmobile.support.utils.Util;
import com.google.gson.Gson;
import com.belromex.library.provider.ApiFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePageActivityModel {
    /**
     * SharedPreferences key for the last chosen live room, stored as Gson JSON; loadcachedLiveRoom
     * reads it, and saveRecommendLiveRooom and clearDatas write it.
     */
    private static final String PRE_RECOMMEND_LIVE_ROOM = "pre_recommend_live_room";
    /**
     * Key for the last popup activity, stored as Gson JSON; getSavedTopMessage reads it and
     * clearHomeActivityData blanks it.
     */
    public static final String PRE_HOME_STRATYGE_POP_DATA = "home_stratyge_pop_data";

    private Subscription getLiveRoomsSubscription;
    private Subscription getActInfoSubscription;
    private LiveRoom primaryLiveRoom;
    /**
     * Starts true and is one of the conditions isShouldShowDialog requires together.
     */
    private boolean shouldShowDialog = true;
    /**
     * Preferences file named after the package. It holds the live-room cache, the popup cache and
     * the popup counters key_last_id, key_last_time, key_today_count and key_total_count.
     */
    private SharedPreferences mSp;
    private YtxCountDownTimeData lastCountDownTime;
    private Context mContext;
    /**
     * Popup currently in effect: the cached one, then the network result, or an empty placeholder
     * after clearing.
     */
    private HomeStrategyPopupResult.HomeStratygePopupData curTopMessage;

    private HomePageActivityModel() {
    }

    public HomePageActivityModel(Context context) {
        mContext = context;
        mSp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Restores the cached popup and its countdown before the network call returns, so the callback
     * gets a value at once. With no cache it receives null and the countdown holder stays empty.
     */
    private void loadCacheData(final HomePageActivityProcessor callback) {
        curTopMessage = getSavedTopMessage();
        lastCountDownTime = new YtxCountDownTimeData();
        if (curTopMessage != null) {
            lastCountDownTime.id = curTopMessage.id;
            // Remaining time is the unpublish time minus the current time in the same record, e.g.
            // 5000 - 2000 gives 3000.
            lastCountDownTime.currentCountTime = curTopMessage.getAttributes().unPublishTimerTime - curTopMessage.getAttributes().currentTime;
        }
        callback.showActivityInfo(curTopMessage);
    }

    protected YtxCountDownTimeData getDownTimeData() {
        return lastCountDownTime;
    }

    public LiveRoom getPrimaryLiveRoom() {
        return primaryLiveRoom;
    }

    public void setShouldShowDialog(boolean shouldShowDialog) {
        this.shouldShowDialog = shouldShowDialog;
    }

    /**
     * Every condition must hold. The null checks come first, so isOverCounts, which reads
     * curTopMessage.getId(), is reached only with a message present. isOverCounts returns true
     * while the popup may still be shown.
     */
    public boolean isShouldShowDialog() {
        return curTopMessage != null && curTopMessage.getAttributes() != null &&
                shouldShowDialog
                && curTopMessage.getAttributes().popup
                && isOverCounts(curTopMessage.getAttributes().getPopupTodayLimit(), curTopMessage.getAttributes().getPopupTotalLimit());
    }

    public boolean isShowedPopDialog() {
        return shouldShowDialog;
    }


    /**
     * Returns true while the popup may still appear and false once a limit is reached. Counters
     * are tied to the last shown popup id and the local date string. With todayLimit 2 and
     * totalLimit 5: same id, same day and todayCount 2 gives false. Same id on a new day drops
     * today's count, and a total of 3 gives true. A different id wipes both counts and gives true.
     */
    public boolean isOverCounts(int todayLimit, int totalLimit) {
        boolean result = true;
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        long lastId = mSp.getLong("key_last_id", 0);
        //判断是否是同一个条目
        //是同一个条目
        if (lastId == curTopMessage.getId()) {
            String curTime = format.format(new Date());
            String lastTime = mSp.getString("key_last_time", "");
            if (curTime.equals(lastTime)) {
                int todayCount = getTodayCount();
                int totalCount = getTotalCount();
                if (todayCount >= todayLimit || totalCount >= totalLimit) {
                    result = false;
                } else {
                    result = true;
                }
            } else {
                //只清理私日弹框计数
                SharedPreferences.Editor editor = mSp.edit();
                editor.remove("key_today_count");
                editor.commit();
                int totalCount = getTotalCount();
                result = totalCount >= totalLimit ? false : true;
            }
            //不是同一个条目
        } else {
            //清空私日弹框计数与总的计数
            SharedPreferences.Editor editor = mSp.edit();
            editor.remove("key_today_count");
            editor.remove("key_total_count");
            editor.commit();
            result = true;
        }
        return result;
    }

    /**
     * Call after the popup is shown; curTopMessage must be non-null. Records today's date and the
     * popup id, which isOverCounts compares against, and adds one to both counters.
     */
    protected void saveDialogCountTime() {
        SharedPreferences.Editor editor = mSp.edit();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        editor.putString("key_last_time", format.format(new Date()));
        editor.putLong("key_last_id", curTopMessage.getId());
        editor.putInt("key_today_count", getTodayCount() + 1);
        editor.putInt("key_total_count", getTotalCount() + 1);
        editor.commit();
    }

    public int getTodayCount() {
        return mSp.getInt("key_today_count", 0);
    }

    public int getTotalCount() {
        return mSp.getInt("key_total_count", 0);
    }

    /**
     * Shows the cached room first, then replaces it with a fresh pick from the network.
     * primaryLiveRoom is nulled first, so without a cache it stays null until a response arrives.
     */
    public void getLiveRooms(final HomePageActivityProcessor callback) {
        primaryLiveRoom = null;
        loadcachedLiveRoom(callback);
        getLiveRoomsSubscription = ApiFactory.getMasApi()
                .getRooms(CompanyHelper.getCompanyId(mContext))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LiveRoomsResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LiveRoomsResult liveRoomsResult) {
                        LiveRoom firstLiveRoom = null;
                        LiveRoom topLiveRoom = null;
                        List<LiveRoom> liveRooms = liveRoomsResult.rooms;
                        // An empty list leaves primaryLiveRoom and the saved room unchanged.
                        if (liveRooms.isEmpty()) {
                            return;
                        }
                        // Stops at the first followed room, while topLiveRoom keeps the last top
                        // room seen before that point. Example: [A top, B, C followed, D top]
                        // picks C. [A top, B, D top] has no followed room and falls back to D.
                        for (LiveRoom liveRoom : liveRooms) {
                            if (liveRoom.isTop()) {
                                topLiveRoom = liveRoom;
                            }
                            if (liveRoom.isFollow()) {
                                firstLiveRoom = liveRoom;
                                break;
                            }
                        }
                        if (firstLiveRoom == null) {
                            if (topLiveRoom != null) {
                                firstLiveRoom = topLiveRoom;
                            } else {
                                //有限处理关注直播间，没有关注则推荐置顶，没有置顶则随机推荐
                                firstLiveRoom = liveRooms.get(new Random().nextInt(liveRooms.size()));
                            }
                        }
                        primaryLiveRoom = firstLiveRoom;
                        // Persisting the pick lets the next getLiveRooms call show it right away
                        // from the cache.
                        saveRecommendLiveRooom(primaryLiveRoom);
                        callback.showRecommendLiveRoom(primaryLiveRoom);
                        AppLogger.d(HomePageActivityModel.class.getName(), "----getLiveRooms:");
                    }
                });
    }

    /**
     * The null check skips the callback whenever no room can be parsed from the cache.
     */
    private void loadcachedLiveRoom(HomePageActivityProcessor callback) {
        String roomString = mSp.getString(PRE_RECOMMEND_LIVE_ROOM, "");
        LiveRoom room = new Gson().fromJson(roomString, LiveRoom.class);
        if (room != null) {
            primaryLiveRoom = room;
            callback.showRecommendLiveRoom(primaryLiveRoom);
        }
    }

    private void saveRecommendLiveRooom(LiveRoom room) {
        if (room != null) {
            Gson gson = new Gson();
            String lastRoomData = gson.toJson(room);
            SharedPreferences.Editor editor = mSp.edit();
            editor.putString(PRE_RECOMMEND_LIVE_ROOM, lastRoomData);
            editor.commit();
        }
    }

    /**
     * Uses the same cache-then-network pattern as getLiveRooms. Only the first article of the
     * response is used. A null or empty response clears the cached popup and its counters and
     * passes null to the callback.
     */
    public void loadActivityData(final HomePageActivityProcessor callback) {
        loadCacheData(callback);
        getActInfoSubscription = ApiFactory.getHomePageApi().getHomeStrategyPopupActivity(CompanyHelper.getCompanyId(mContext), UserHelper.getInstance(mContext).getUser().getUserType(), true, Util.getChannel(mContext) + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HomeStrategyPopupResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HomeStrategyPopupResult topMessage) {
                        SharedPreferences.Editor edit = mSp.edit();
                        if (topMessage != null && topMessage.articles != null && topMessage.articles.size() != 0) {
                            HomeStrategyPopupResult.HomeStratygePopupData data = topMessage.articles.get(0);
                            saveHomeActivityData(data);
                            if (callback != null) {
                                callback.showActivityInfo(data);
                            }
                            AppLogger.d(HomePageActivityModel.class.getName(), "----loadActivityData:");
                        } else {
                            clearHomeActivityData(edit);
                            if (callback != null) {
                                callback.showActivityInfo(null);
                            }
                        }
                    }
                });
    }

    /**
     * Skips data without attributes, since isShouldShowDialog and loadCacheData read them.
     * Otherwise it caches the JSON and makes the data current. It does not touch the countdown;
     * setLastCountDownTime does that.
     */
    protected void saveHomeActivityData(HomeStrategyPopupResult.HomeStratygePopupData data) {
        if(data == null || data.attributes == null){
            return;
        }
        SharedPreferences.Editor edit = mSp.edit();
        String strData = new Gson().toJson(data);
        edit.putString(PRE_HOME_STRATYGE_POP_DATA, strData);
        edit.commit();
        curTopMessage = data;
    }

    /**
     * Uses the same remaining-time calculation as loadCacheData and creates the holder if none
     * exists yet.
     */
    protected void setLastCountDownTime(HomeStrategyPopupResult.HomeStratygePopupData data) {
        if(data == null || data.attributes == null){
            return;
        }
        if (lastCountDownTime == null) {
            lastCountDownTime = new YtxCountDownTimeData();
        }
        lastCountDownTime.id = data.id;
        lastCountDownTime.currentCountTime = data.attributes.unPublishTimerTime - data.attributes.currentTime;
    }

    /**
     * Cancels both pending requests so their callbacks stop reaching the processor; call this when
     * the owner is torn down.
     */
    public void unSubscribe() {
        if (getLiveRoomsSubscription != null && !getLiveRoomsSubscription.isUnsubscribed()) {
            getLiveRoomsSubscription.unsubscribe();
        }
        if (getActInfoSubscription != null && !getActInfoSubscription.isUnsubscribed()) {
            getActInfoSubscription.unsubscribe();
        }
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    private HomeStrategyPopupResult.HomeStratygePopupData getSavedTopMessage() {
        String strData = mSp.getString(PRE_HOME_STRATYGE_POP_DATA, "");
        HomeStrategyPopupResult.HomeStratygePopupData data;
        if (TextUtils.isEmpty(strData)) {
            data = null;
        } else {
            data = new Gson().fromJson(strData, HomeStrategyPopupResult.HomeStratygePopupData.class);
        }
        return data;
    }

    public HomeStrategyPopupResult.HomeStratygePopupData getCurTopMessage() {
        return curTopMessage;
    }

    /**
     * Wipes popup state and the cached room. primaryLiveRoom becomes an empty LiveRoom rather than
     * null, so getPrimaryLiveRoom then returns a non-null object.
     */
    protected void clearDatas() {
        SharedPreferences.Editor editor = mSp.edit();
        clearHomeActivityData(editor);
        primaryLiveRoom = new LiveRoom();
        editor.putString(PRE_RECOMMEND_LIVE_ROOM, "");
        editor.commit();
    }

    /**
     * Replaces the popup with an empty placeholder that has empty attributes, not null, so later
     * null checks on curTopMessage pass and isShouldShowDialog depends on the placeholder's popup
     * flag. Also clears both counters and commits the given editor; a null editor does nothing.
     */
    private void clearHomeActivityData(SharedPreferences.Editor editor) {
        if (editor != null) {
            curTopMessage = new HomeStrategyPopupResult.HomeStratygePopupData();
            curTopMessage.attributes = new HomeStrategyPopupResult.Attributes();
            editor.putString(PRE_HOME_STRATYGE_POP_DATA, "");
            lastCountDownTime = new YtxCountDownTimeData();
            editor.remove("key_today_count");
            editor.remove("key_total_count");
            editor.commit();
        }
    }

}

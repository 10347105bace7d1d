/*
 * Holds one shared set of live-room state for the whole process: the company's bound room, the
 * latest point that is not a leave message, and the latest ad popup result. Results arrive through
 * Rx calls and are passed to UI listeners on the main thread. fetchData loads the bound room,
 * stores its id, and starts fetchPointData, which combines a points page and the top points into
 * one list and picks the first entry whose type is not LEAVE. Once initListener has run, each
 * live-point chat packet refetches the room, and that runs the point fetch again. cleanData
 * cancels pending requests and drops the listeners and cached room data, but chat updates continue
 * until removePacketListener is called.
 */
package com.nortevio.ytxmobile.home.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nortevio.data.HomeStrategyPopupResult;
import com.nortevio.data.LiveRoom;
import com.nortevio.data.LiveRoomResult;
import com.nortevio.data.PointsResult;
import com.nortevio.data.TeacherZoneAndLive;
import com.nortevio.data.TopPointsResult;
import com.nortevio.data.e.PointType;
import com.nortevio.im.ChatProxy;
import com.nortevio.im.listener.LivePointListener;
import com.nortevio.im.model.LivePoint;
import com.nortevio.im.network.Command;
import com.nortevio.im.network.ImPacket;
import com.nortevio.tools.UserHelper;
import com.nortevio.tools.CompanyHelper;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class QuoteLiveRoomModel {

    private Context                 context;
    /**
     * Created once by getInstance and reused afterwards; later callers' contexts are ignored.
     */
    private static QuoteLiveRoomModel instance;
    private LiveRoom liveRoom;
    private TeacherZoneAndLive teacherZoneAndLive;
    /**
     * Overwritten in the zip combiner from every points response, even one whose point list is
     * rejected.
     */
    private long pointTotal;
    /**
     * Used by chat enter and leave and by the live-point refresh; 0 means no room yet, and those
     * paths then do nothing.
     */
    private long roomId;
    /**
     * The four subscriptions are kept only so cleanData can cancel them.
     */
    private Subscription getBindRoomSubscription;
    private Subscription              getNewViewSubscription;
    private Subscription              getRoomSubscription;
    private Subscription              getBallSubscription;
    private LivePointListener         livePointListener;
    private OnNewPointListener        onNewPointListener;
    private OnGetRoomIdListener       onGetRoomIdListener;
    private OnGetBallDataListener onGetBallDataListener;
    private HomeStrategyPopupResult ADBallData;

    public long getPointTotal() {
        return pointTotal;
    }

    public static QuoteLiveRoomModel getInstance(Context context) {
        if (instance == null) {
            synchronized (QuoteLiveRoomModel.class) {
                if (instance == null) {
                    // The application context is stored, so the process-wide singleton does not
                    // keep an Activity alive.
                    instance = new QuoteLiveRoomModel(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private QuoteLiveRoomModel(Context context) {
        this.context = context;
        instance = this;
    }

    public HomeStrategyPopupResult getADBallData() {
        return ADBallData;
    }

    public void setADBallData(HomeStrategyPopupResult ADBallData) {
        this.ADBallData = ADBallData;
    }

    /**
     * Each call registers a new listener and keeps only the newest in livePointListener, which is
     * the only one removePacketListener can unregister.
     */
    public void initListener() {
        livePointListener = new LivePointListener(context) {
            @Override
            public void onLivePoint(LivePoint message) {
                // Posting to the main looper runs the roomId check and the fetch on the UI thread;
                // roomId is read when the post runs, not when the packet arrived.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (roomId != 0) {
                            fetchLiveRoom(roomId);
                        }
                    }
                });

            }
        };
        ChatProxy.getInstance().addPacketListener(livePointListener);
    }

    /**
     * With no connection or no room id, nothing is sent and nothing is queued for later;
     * exitChatRoom follows the same rule.
     */
    public void joinChatRoom() {
        if (ChatProxy.getInstance().isConnected() && roomId != 0) {
            ImPacket packet = new ImPacket.PacketBuilder<>()
                    .withCommand(Command.LIVE_CHAT_ENTER)
                    .withContent(new com.nortevio.im.model.LiveRoom(roomId))
                    .build();
            ChatProxy.getInstance().sendPacket(packet);
        }
    }

    public void exitChatRoom() {
        if (ChatProxy.getInstance().isConnected() && roomId != 0) {
            ImPacket packet = new ImPacket.PacketBuilder<>()
                    .withCommand(Command.LIVE_CHAT_LEAVE)
                    .withContent(new com.nortevio.im.model.LiveRoom(roomId))
                    .build();
            ChatProxy.getInstance().sendPacket(packet);
        }
    }
    /**
     * Requests the ad activity for the company and the current user's type. A non-null result is
     * stored and then reported, so setOnGetBallDataListener must be called before the response
     * arrives. Errors leave the previous ADBallData in place.
     */
    public void fetchBallData(){
        getBallSubscription = ApiFactory.getHomePageApi()
                .getAdActivity(CompanyHelper.getCompanyId(context), UserHelper.getInstance(context).getUser().getUserType(),true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HomeStrategyPopupResult>() {
                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        // do nothing
                    }

                    @Override
                    public void onNext(HomeStrategyPopupResult result) {
                        if (result != null) {
                            QuoteLiveRoomModel.this.setADBallData(result);
                            onGetBallDataListener.onGetBallData();
                        }
                    }
                });

    }

    public void fetchData() {
        // Loads the room bound to the company. Errors are swallowed, so the previous room and
        // roomId stay as they were.
        getBindRoomSubscription = ApiFactory.getMasApi().getBindRoom(CompanyHelper.getCompanyId(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LiveRoomResult>() {
                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        //do nothing
                    }

                    @Override
                    public void onNext(LiveRoomResult liveRoom) {
                        // A response with a null room clears the cached room but leaves roomId
                        // unchanged and notifies no one.
                        QuoteLiveRoomModel.this.liveRoom = liveRoom.room;
                        if (QuoteLiveRoomModel.this.liveRoom != null) {
                            fetchPointData(QuoteLiveRoomModel.this.liveRoom.roomId);
                            // setRoomId runs before onGetRoomId, so a listener that calls
                            // joinChatRoom sees the new id. The point fetch started just above is
                            // asynchronous and does not depend on this order.
                            QuoteLiveRoomModel.this.setRoomId(QuoteLiveRoomModel.this.liveRoom.roomId);
                            if (onGetRoomIdListener != null) {
                                onGetRoomIdListener.onGetRoomId();
                            }
                        }
                    }
                });
    }

    /**
     * Refreshes one room's details and reloads its points. Unlike fetchData, it does not change
     * roomId or notify the room-id listener.
     */
    public void fetchLiveRoom(long roomId) {
        getRoomSubscription = ApiFactory.getMasApi().getRoom(roomId, CompanyHelper.getCompanyId(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LiveRoomResult>() {
                    @Override
                    public void onCompleted() {
                        // do nothing

                    }

                    @Override
                    public void onError(Throwable e) {
                        // do nothing
                    }

                    @Override
                    public void onNext(LiveRoomResult liveRoom) {
                        QuoteLiveRoomModel.this.liveRoom = liveRoom.room;
                        if (QuoteLiveRoomModel.this.liveRoom != null) {
                            fetchPointData(QuoteLiveRoomModel.this.liveRoom.roomId);
                        }
                    }
                });
    }

    private void fetchPointData(long roomId) {
        // zip waits for both requests and emits once. If either request fails, onError swallows
        // the failure and the previous point stays.
        getNewViewSubscription = Observable.zip(ApiFactory.getMasApi().getPoints(roomId, CompanyHelper.getCompanyId(context), 0L, 15)
                , ApiFactory.getMasApi().getTopPoints(roomId, CompanyHelper.getCompanyId(context))
                , new Func2<PointsResult, TopPointsResult,List<TeacherZoneAndLive>>() {
                    @Override
                    public List<TeacherZoneAndLive> call(PointsResult pointsResult, TopPointsResult topPointsResult) {
                        ArrayList<TeacherZoneAndLive> points = new ArrayList<>();
                        // A code other than 1, or a null list, becomes an empty list, which onNext
                        // then ignores.
                        points.addAll(pointsResult.code == 1 && pointsResult.points != null ? pointsResult.points : new ArrayList<TeacherZoneAndLive>());
                        pointTotal = pointsResult.pointTotal;
                        return points;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TeacherZoneAndLive>>() {
                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        //do nothing
                    }

                    @Override
                    public void onNext(List<TeacherZoneAndLive> result) {
                        // An empty list keeps the previous teacherZoneAndLive and sends no
                        // notification.
                        if (result == null || result.isEmpty()){
                            return;
                        }
                        int pointSize = result.size();
                        // Picks the first entry that is not LEAVE; for types [LEAVE, other, other]
                        // it picks index 1. If every entry is LEAVE, the earlier point is kept,
                        // and the listener is still notified when that earlier point is non-null.
                        for (int i = 0; i < pointSize; i++) {
                            if (result.get(i).getMessageType() != PointType.LEAVE) {
                                teacherZoneAndLive = result.get(i);
                                break;
                            }
                        }
                        if (teacherZoneAndLive != null && onNewPointListener != null) {
                            onNewPointListener.onNewPoint();
                        }
                    }
                });
    }
    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
    public LiveRoom getLiveRoom() {
        return liveRoom;
    }

    public TeacherZoneAndLive getTeacherZoneAndLive() {
        return teacherZoneAndLive;
    }

    /**
     * Clears the cached room and point, cancels pending requests and drops the UI listeners, so
     * late responses cannot reach a closed screen. roomId, ADBallData and pointTotal are kept.
     */
    public void cleanData() {
        liveRoom = null;
        teacherZoneAndLive = null;
        if (getBindRoomSubscription != null) {
            getBindRoomSubscription.unsubscribe();
        }
        if (getNewViewSubscription != null) {
            getNewViewSubscription.unsubscribe();
        }
        if (getRoomSubscription != null) {
            getRoomSubscription.unsubscribe();
        }
        if (getNewViewSubscription != null) {
            getNewViewSubscription.unsubscribe();
        }
        if (onNewPointListener != null) {
            onNewPointListener = null;
        }
        if (onGetRoomIdListener != null) {
            onGetRoomIdListener = null;
        }
        if (getBallSubscription != null) {
            getBallSubscription.unsubscribe();
        }
        if (onGetBallDataListener != null) {
            onGetBallDataListener = null;
        }
    }

    /**
     * Only unregisters; the reference is kept, and a later initListener registers a fresh
     * listener.
     */
    public void removePacketListener() {
        if (livePointListener != null) {
            ChatProxy.getInstance().removePacketListener(livePointListener);
        }
    }

    public void setOnNewPointListener(OnNewPointListener onNewPointListener) {
        this.onNewPointListener = onNewPointListener;
    }

    public void setOnGetRoomIdListener(OnGetRoomIdListener onGetRoomIdListener){
        this.onGetRoomIdListener = onGetRoomIdListener;
    }

    public void setOnGetBallDataListener(OnGetBallDataListener onGetBallDataListener){
        this.onGetBallDataListener = onGetBallDataListener;
    }
    /**
     * Fired on the main thread after a point has been chosen; read it through
     * getTeacherZoneAndLive.
     */
    public interface OnNewPointListener {
        void onNewPoint();
    }

    /**
     * Fired after fetchData has stored the bound room's id.
     */
    public interface OnGetRoomIdListener{
        void onGetRoomId();
    }

    /**
     * Fired after fetchBallData stores a non-null result; read it through getADBallData.
     */
    public interface OnGetBallDataListener{
        void onGetBallData();
    }
}

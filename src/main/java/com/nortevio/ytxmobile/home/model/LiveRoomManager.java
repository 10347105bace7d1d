/*
 * Holds the current live room and its teacher point in one application-wide instance and keeps
 * them updated. loadBindRoom or loadRoom fetches a room, stores it and then calls loadPoints,
 * which picks the first non-leave point into teacherZone and fires the teacher-zone callback;
 * loadBindRoom also records the room id and fires the bind-room callback. registerLiveListener
 * listens on ChatProxy and reloads the room whenever a live point arrives, while enterLiveRoom and
 * leaveLiveRoom send enter and leave packets for liveRoomId. release clears the stored data,
 * cancels requests and drops callbacks.
 */
package com.nortevio.ytxmobile.home.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nortevio.data.LiveRoom;
import com.nortevio.data.LiveRoomResult;
import com.nortevio.data.PointsResult;
import com.nortevio.data.TeacherZoneAndLive;
import com.nortevio.data.TopPointsResult;
import com.nortevio.data.e.PointType;
import com.nortevio.im.ChatProxy;
import com.nortevio.im.handler.LivePointHandler;
import com.nortevio.im.model.LivePoint;
import com.nortevio.im.protocol.Command;
import com.nortevio.im.protocol.Packet;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.tools.CompanyHelper;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;

public class LiveRoomManager {
    private LiveRoom room;
    private TeacherZoneAndLive teacherZone;
    private BindRoomCallback bindRoomCallback;
    private TeacherZoneCallback teacherZoneCallback;
    private static LiveRoomManager instance;
    private Subscription bindRoomSubscription;
    private Subscription pointsSubscription;
    private Subscription roomSubscription;
    private Subscription extraSubscription;
    private Context context;
    /**
     * Set from the points response in loadPoints; keeps its last value when a later load fails.
     */
    private long pointTotal;
    private LiveRoomListener listener;
    /**
     * Zero means no room is set; entering, leaving and live-point reloads are skipped while it is
     * zero.
     */
    private long liveRoomId;
    private LivePointHandler packetListener;

    public static LiveRoomManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LiveRoomManager.class) {
                if (instance == null) {
                    // Stores the application context, so the instance does not retain whichever
                    // Activity the first caller passes.
                    instance = new LiveRoomManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private LiveRoomManager(Context context) {
        this.context = context;
        instance = this;
    }


    private void loadPoints(long roomId) {
        if (pointsSubscription != null) {
            pointsSubscription.unsubscribe();
        }
        // zip waits for both the points and top-points requests and emits once with the combined
        // value; if either fails, nothing is emitted and teacherZone stays as before.
        pointsSubscription = Observable.zip(
                ApiFactory.getMasApi().getPoints(roomId, CompanyHelper.getCompanyId(context), 0L, 15),
                ApiFactory.getMasApi().getTopPoints(roomId, CompanyHelper.getCompanyId(context)),
                new Func2<PointsResult, TopPointsResult, List<TeacherZoneAndLive>>() {
                    @Override
                    public List<TeacherZoneAndLive> call(PointsResult pointsResult, TopPointsResult topPointsResult) {
                        List<TeacherZoneAndLive> teacherZoneAndLives = new ArrayList<>();
                        // Points are used only when the response code is 1 and the list exists;
                        // otherwise the list is empty and onNext returns without change.
                        teacherZoneAndLives.addAll(pointsResult.code == 1 && pointsResult.points != null ? pointsResult.points : new ArrayList<TeacherZoneAndLive>());
                        // Set inside the zip function, so pointTotal updates even when the list
                        // turns out empty.
                        pointTotal = pointsResult.pointTotal;
                        return teacherZoneAndLives;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<TeacherZoneAndLive>>() {
                    @Override
                    public void onNext(List<TeacherZoneAndLive> teacherZoneAndLives) {
                        if (teacherZoneAndLives == null || teacherZoneAndLives.isEmpty()) {
                            return;
                        }

                        int size = teacherZoneAndLives.size();
                        // Takes the first entry whose type is not LEAVE; for example, if index 0
                        // is LEAVE and index 1 is not, index 1 is chosen. If every entry is LEAVE,
                        // teacherZone keeps its earlier value and the callback still fires for it
                        // when that value is non-null.
                        for (int index = 0; index < size; index++) {
                            if (teacherZoneAndLives.get(index).getMessageType() != PointType.LEAVE) {
                                teacherZone = teacherZoneAndLives.get(index);
                                break;
                            }
                        }
                        if (teacherZone != null) {
                            if (teacherZoneCallback != null) {
                                teacherZoneCallback.onTeacherZoneReady();
                            }
                        }
                    }
                });
    }

    public long getPointTotal() {
        return pointTotal;
    }

    public void loadRoom(long roomId) {
        // Cancels any room request in flight so a slower, older response cannot overwrite room.
        if (roomSubscription != null) {
            roomSubscription.unsubscribe();
        }
        roomSubscription = ApiFactory.getMasApi().getRoom(roomId, CompanyHelper.getCompanyId(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<LiveRoomResult>() {
                    @Override
                    public void onNext(LiveRoomResult liveRoomResult) {
                        // A null room is stored as null and no points are loaded for it.
                        room = liveRoomResult.room;
                        if (room != null) {
                            loadPoints(room.roomId);
                        }
                    }
                });
    }

    public void setBindRoomCallback(BindRoomCallback callback) {
        this.bindRoomCallback = callback;
    }

    public void setTeacherZoneCallback(TeacherZoneCallback callback) {
        this.teacherZoneCallback = callback;
    }

    /**
     * Each call replaces the previous handler with a new one. unregisterLiveListener removes the
     * latest one.
     */
    public void registerLiveListener() {
        if (packetListener != null) {
            ChatProxy.getInstance().removePacketListener(packetListener);
        }
        packetListener = new LivePointHandler(context) {
            @Override
            public void onLivePoint(LivePoint lp) {
                // The reload is posted to the main looper so loadRoom and the fields it sets are
                // touched on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // 收到直播观点后在主线程重新加载房间
                        if (liveRoomId != 0) {
                            loadRoom(liveRoomId);
                        }
                    }
                });

            }
        };
        ChatProxy.getInstance().addPacketListener(packetListener);
    }

    public void setLiveRoomId(long liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public void enterLiveRoom() {
        // Nothing is sent when the chat connection is down or no room id is set, and the call is
        // not retried later.
        if (!ChatProxy.getInstance().isConnected() || liveRoomId == 0) return;
        Packet<com.nortevio.im.model.LiveRoom> packet = new Packet.PacketBuilder<com.nortevio.im.model.LiveRoom>()
                .withCommand(Command.LIVE_CHAT_ENTER)
                .withContent(new com.nortevio.im.model.LiveRoom(liveRoomId))
                .build();
        ChatProxy.getInstance().sendPacket(packet);
    }

    public void leaveLiveRoom() {
        if (!ChatProxy.getInstance().isConnected() || liveRoomId == 0) return;
        Packet<com.nortevio.im.model.LiveRoom> packet = new Packet.PacketBuilder<com.nortevio.im.model.LiveRoom>()
                .withCommand(Command.LIVE_CHAT_LEAVE)
                .withContent(new com.nortevio.im.model.LiveRoom(liveRoomId))
                .build();
        ChatProxy.getInstance().sendPacket(packet);
    }

    public void loadBindRoom() {
        bindRoomSubscription = ApiFactory.getMasApi().getBindRoom(CompanyHelper.getCompanyId(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<LiveRoomResult>() {
                    @Override
                    public void onNext(LiveRoomResult liveRoomResult) {
                        // Besides loading points, a bound room becomes liveRoomId, which entering,
                        // leaving and live-point reloads use; the bind-room callback fires only
                        // for a non-null room.
                        room = liveRoomResult.room;
                        if (room != null) {
                            loadPoints(room.roomId);
                            setLiveRoomId(room.roomId);
                            if (bindRoomCallback != null) {
                                bindRoomCallback.onBindRoomReady();
                            }
                        }
                    }
                });
    }

    public LiveRoom getRoom() {
        return room;
    }

    public TeacherZoneAndLive getTeacherZone() {
        return teacherZone;
    }

    /**
     * Clears stored data and callbacks but leaves liveRoomId, pointTotal and the packet listener
     * in place; unregisterLiveListener is what stops live-point reloads.
     */
    public void release() {
        room = null;
        teacherZone = null;
        if (bindRoomSubscription != null) {
            bindRoomSubscription.unsubscribe();
        }
        if (pointsSubscription != null) {
            pointsSubscription.unsubscribe();
        }
        if (roomSubscription != null) {
            roomSubscription.unsubscribe();
        }
        if (pointsSubscription != null) {
            pointsSubscription.unsubscribe();
        }
        if (teacherZoneCallback != null) {
            teacherZoneCallback = null;
        }
        if (bindRoomCallback != null) {
            bindRoomCallback = null;
        }
        if (extraSubscription != null) {
            extraSubscription.unsubscribe();
        }
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * Fired from loadPoints on the main thread after teacherZone is set.
     */
    public interface TeacherZoneCallback {
        void onTeacherZoneReady();
    }

    /**
     * Fired from loadBindRoom on the main thread after room and liveRoomId are set, before that
     * room's points have loaded.
     */
    public interface BindRoomCallback {
        void onBindRoomReady();
    }

    public interface LiveRoomListener {

    }

    /**
     * Removes the current handler from ChatProxy; registerLiveListener can add a fresh one
     * afterwards.
     */
    public void unregisterLiveListener() {
        if (packetListener != null) {
            ChatProxy.getInstance().removePacketListener(packetListener);
        }
    }
}

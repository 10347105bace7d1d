/*
 * Wraps the live room's remote calls and returns Observables that deliver on the Android main
 * thread. Each method forwards its arguments to an API from ApiFactory; getRoomers and bindRoom
 * also subscribe on the io scheduler, while the other methods leave that scheduler to the API.
 * getTeacherZoneAndLive alone combines two requests into one result.
 */
package com.nortevio.ytxmobile.live.model;

import com.nortevio.data.LiveBindRoom;
import com.nortevio.data.LiveRoomResult;
import com.nortevio.data.PointsResult;
import com.nortevio.data.Result;
import com.nortevio.data.RoomerResult;
import com.nortevio.data.TeacherZoneAndLive;
import com.nortevio.data.TopPointsResult;
import com.nortevio.data.TradePlanSingleResult;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func2;
import rx.Observable;
import rx.schedulers.Schedulers;

public class LiveRoomRepository {

    /**
     * Unlike getCurrentTradePlan, sendChat and getRoom, this chain also passes Schedulers.io()
     * before the final call. serverId and roomId go to the API unchanged.
     */
    public Observable<RoomerResult> getRoomers(int serverId, long roomId){
        return ApiFactory.getMasApi().getRoomers(serverId, roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<TradePlanSingleResult> getCurrentTradePlan(long roomId, int serverId) {
        return ApiFactory.getTradePlanApi().getCurrentTradePlan(roomId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<List<TeacherZoneAndLive>> getTeacherZoneAndLive(long roomId, int serverId, int lastTimestamp) {
        // serverId and lastTimestamp are passed through as given. The trailing 15 is sent as-is.
        Observable<PointsResult> pointsObservable = ApiFactory.getMasApi().getPoints(roomId, serverId, lastTimestamp, 15);
        Observable<TopPointsResult> topPointsObservable = ApiFactory.getMasApi().getTopPoints(roomId, serverId);
        // zip waits for one response from each request, so an error from either fails the whole
        // call and no list is emitted.
        return Observable.zip(pointsObservable, topPointsObservable, new Func2<PointsResult, TopPointsResult, List<TeacherZoneAndLive>>() {
            @Override
            public List<TeacherZoneAndLive> call(PointsResult pointsResult, TopPointsResult topPointsResult) {
                List<TeacherZoneAndLive> teacherZoneAndLiveList = new ArrayList<>();
                // The list is built from pointsResult alone: code 1 with a non-null points list
                // copies those points, while any other code or a null list gives an empty list, so
                // code 0 yields [].
                teacherZoneAndLiveList.addAll((pointsResult.code == 1 && pointsResult.points != null) ? pointsResult.points : new ArrayList<TeacherZoneAndLive>());
                return teacherZoneAndLiveList;
            }
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * serverId is a long here, unlike the int taken by the other methods, and goes to the API
     * unchanged.
     */
    public Observable<LiveBindRoom> bindRoom(long serverId, long roomId) {
        return ApiFactory.getMasApi().bindRoom(serverId, roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<Result> sendChat(long roomId, String content, int chatId, int serverId){
        return ApiFactory.getMasApi().sendChat(roomId, content, chatId, serverId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<LiveRoomResult> getRoom(long roomId, int serverId){
        return ApiFactory.getMasApi().getRoom(roomId, serverId).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}

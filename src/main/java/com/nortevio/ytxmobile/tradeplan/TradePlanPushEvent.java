/*
 * Bundles a live room and a roomer into one object, so both travel together as a single event.
 */
package com.nortevio.ytxmobile.tradePlan;

import com.nortevio.data.Roomer;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;

public class TradePlanPushEvent {
    public LiveRoomParcel roomInfo;
    public Roomer roomer;

    public TradePlanPushEvent(LiveRoomParcel roomInfo, Roomer roomer) {
        this.roomInfo = roomInfo;
        this.roomer = roomer;
    }
}

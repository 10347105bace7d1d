/*
 * Gives live-room callers one place to build the intent that opens FullLiveActivity, either from a
 * LiveRoom or from a LiveRoomParcel. Both methods hand the work straight to FullLiveActivity's
 * builders.
 */
package com.nortevio.ytxmobile.live.helper;

import android.content.Context;
import android.content.Intent;

import com.nortevio.data.LiveRoom;
import com.nortevio.ytxmobile.live.FullLiveActivity;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;

public class LiveIntents {
    public static Intent intentForRoom(Context context, LiveRoom liveRoom) {
        return FullLiveActivity.buildIntent(context, liveRoom);
    }

    public static Intent intentForParcel(Context context, LiveRoomParcel liveRoomParcel) {
        return FullLiveActivity.buildParcelIntent(context, liveRoomParcel);
    }
}

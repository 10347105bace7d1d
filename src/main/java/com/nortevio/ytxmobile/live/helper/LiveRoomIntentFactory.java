/*
 * Builds the Intent that opens a live room by delegating entirely to FullLiveActivity.buildIntent
 * with the given context and room.
 */
package com.nortevio.ytxmobile.live.helper;

import android.content.Context;
import android.content.Intent;

import com.nortevio.data.LiveRoom;
import com.nortevio.ytxmobile.live.FullLiveActivity;

public class LiveRoomIntentFactory {

    public static Intent createActivityIntent(Context context, LiveRoom liveRoom) {
        return FullLiveActivity.buildIntent(context, liveRoom);
    }
}

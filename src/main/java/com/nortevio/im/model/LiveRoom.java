package com.nortevio.im.model;

import com.google.gson.Gson;
import com.nortevio.ytxcommon.model.Jsonable;

/**
 * The live room entered or left on the IM connection.
 */
public class LiveRoom implements Jsonable {
    private long roomId;

    public LiveRoom(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomId() {
        return roomId;
    }

    @Override public String toJson() {
        return new Gson().toJson(this);
    }
}

/*
 * Handles LIVE_POINT packets by parsing the body into a LivePoint and handing it unchanged to
 * onLivePoint.
 */
package com.nortevio.im.listener;

import android.content.Context;

import com.nortevio.im.model.LivePoint;
import com.nortevio.im.network.Command;
import com.nortevio.im.network.ImPacket;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;

public abstract class LivePointListener extends BasePacketListener<LivePoint> {

    protected LivePointListener(Context context) {
        super(context);
    }

    /**
     * This is declared with a raw Packet parameter. Only the header cmd is compared after the cast
     * to ImPacket.
     */
    @Override
    public boolean shouldProcess(Packet packet) {
        ImPacket<LivePoint> imPacket = (ImPacket<LivePoint>) packet;
        return imPacket.getHeader().cmd == Command.LIVE_POINT;
    }

    @Override
    public void onProcess(LivePoint livePoint, SocketConnection socketConnection) {
        onLivePoint(livePoint);
    }


    public abstract void onLivePoint(LivePoint livePoint);

    @Override
    public LivePoint getContent(String body) {
        return LivePoint.fromJson(body);
    }

}

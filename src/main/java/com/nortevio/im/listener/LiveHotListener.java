/*
 * Turns each LIVE_HOT packet into a call to onLiveHot, without reading the body.
 */
package com.nortevio.im.listener;

import android.content.Context;

import com.nortevio.im.model.Empty;
import com.nortevio.im.network.Command;
import com.nortevio.im.network.ImPacket;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;

public abstract class LiveHotListener extends BasePacketListener<Empty> {

    protected LiveHotListener(Context context) {
        super(context);
    }

    @Override
    public void onProcess(Empty liveHot, SocketConnection socketConnection) {
        onLiveHot(liveHot);
    }

    @Override
    public boolean shouldProcess(Packet<Empty> packet) {
        ImPacket<Empty> imPacket = (ImPacket<Empty>) packet;
        return imPacket.getHeader().cmd == Command.LIVE_HOT;
    }

    /**
     * A new Empty is returned whatever the body contains. Subclasses learn only that the event
     * happened.
     */
    @Override
    public Empty getContent(String body) {
        return new Empty();
    }

    public abstract void onLiveHot(Empty liveHot);
}

/*
 * Turns each LIVE_CLOSE_VIDEO packet into a call to onLiveCloseVideo. The packet acts only as a
 * signal, so its body is never read.
 */
package com.nortevio.im.listener;

import android.content.Context;

import com.nortevio.im.model.Empty;
import com.nortevio.im.network.Command;
import com.nortevio.im.network.ImPacket;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;

public abstract class LiveCloseVideoListener extends BasePacketListener<Empty> {

    protected LiveCloseVideoListener(Context context) {
        super(context);
    }

    @Override
    public void onProcess(Empty liveCloseVideo, SocketConnection socketConnection) {
        onLiveCloseVideo(liveCloseVideo);
    }

    @Override
    public boolean shouldProcess(Packet<Empty> packet) {
        ImPacket<Empty> imPacket = (ImPacket<Empty>) packet;
        return imPacket.getHeader().cmd == Command.LIVE_CLOSE_VIDEO;
    }

    /**
     * The body is ignored and a new Empty is returned for each packet, so the event carries no
     * data beyond its command.
     */
    @Override
    public Empty getContent(String body) {
        return new Empty();
    }

    public abstract void onLiveCloseVideo(Empty liveCloseVideo);
}

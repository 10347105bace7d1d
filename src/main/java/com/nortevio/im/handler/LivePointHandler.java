/*
 * Receives LIVE_POINT pushes, parses the body into a LivePoint and passes it unchanged to
 * onLivePoint on the delivering thread.
 */
package com.nortevio.im.handler;

import android.content.Context;

import com.nortevio.im.model.LivePoint;
import com.nortevio.im.protocol.Command;
import com.nortevio.im.protocol.Packet;
import com.nortevio.socketConnection.core.SocketConnection;
import com.nortevio.socketConnection.core.SocketPacket;

public abstract class LivePointHandler extends MessageHandler<LivePoint> {

    protected LivePointHandler(Context context) {
        super(context);
    }

    @Override
    public LivePoint getContent(String rawContent) {
        return LivePoint.fromJson(rawContent);
    }

    /**
     * 收到新的LivePoint
     */
    public abstract void onLivePoint(LivePoint livePoint);

    @Override
    public void onProcess(LivePoint livePoint, SocketConnection connection) {
        // No null check here; the result of LivePoint.fromJson goes to the subclass as is.
        onLivePoint(livePoint);
    }

    @Override
    public boolean shouldProcess(SocketPacket packet) {
        // Raw SocketPacket signature; routing depends only on the header command.
        return ((Packet) packet).getHeader().cmd == Command.LIVE_POINT;
    }
}

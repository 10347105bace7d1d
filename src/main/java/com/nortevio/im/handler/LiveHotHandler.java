/*
 * Turns each LIVE_HOT packet into a call to onLiveHot carrying an Empty; the packet body is never
 * parsed, so no value from it reaches the subclass.
 */
package com.nortevio.im.handler;

import android.content.Context;

import com.nortevio.im.model.Empty;
import com.nortevio.im.protocol.Command;
import com.nortevio.im.protocol.Packet;
import com.nortevio.socketConnection.core.SocketConnection;
import com.nortevio.socketConnection.core.SocketPacket;

public abstract class LiveHotHandler extends MessageHandler<Empty> {

    protected LiveHotHandler(Context context) {
        super(context);
    }

    @Override
    public Empty getContent(String rawContent) {
        // Body discarded; a fresh Empty is returned for every packet.
        return new Empty();
    }

    /**
     * 在线人数
     */
    public abstract void onLiveHot(Empty empty);

    @Override
    public void onProcess(Empty empty, SocketConnection connection) {
        onLiveHot(empty);
    }

    @Override
    public boolean shouldProcess(SocketPacket<Empty> packet) {
        // Selected solely by the header command LIVE_HOT.
        return ((Packet<Empty>) packet).getHeader().cmd == Command.LIVE_HOT;
    }
}

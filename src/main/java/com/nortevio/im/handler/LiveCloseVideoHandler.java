/*
 * Reacts to LIVE_CLOSE_VIDEO packets, which carry no payload the handler reads; each one becomes
 * an Empty and triggers onLiveCloseVideo.
 */
package com.nortevio.im.handler;

import android.content.Context;

import com.nortevio.im.model.Empty;
import com.nortevio.im.protocol.Command;
import com.nortevio.im.protocol.Packet;
import com.nortevio.socketConnection.core.SocketConnection;
import com.nortevio.socketConnection.core.SocketPacket;

public abstract class LiveCloseVideoHandler extends MessageHandler<Empty> {
    protected LiveCloseVideoHandler(Context context) {
        super(context);
    }

    @Override
    public Empty getContent(String rawContent) {
        // Ignores rawContent entirely, so the body may be empty or anything; a new Empty is made
        // per packet.
        return new Empty();
    }

    /**
     * 收到关闭音视频
     */
    public abstract void onLiveCloseVideo(Empty empty);

    @Override
    public void onProcess(Empty empty, SocketConnection connection) {
        onLiveCloseVideo(empty);
    }

    @Override
    public boolean shouldProcess(SocketPacket<Empty> packet) {
        // Matching is by header command alone.
        return ((Packet<Empty>) packet).getHeader().cmd == Command.LIVE_CLOSE_VIDEO;
    }
}

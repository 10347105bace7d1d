/*
 * Turns each LIVE_LIKE packet into a call to onLiveLike. The like carries no payload that is read
 * here.
 */
package com.nortevio.im.listener;

import android.content.Context;

import com.nortevio.im.model.Empty;
import com.nortevio.im.network.Command;
import com.nortevio.im.network.ImPacket;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;

/**
 * 直播点赞监听器
 */

public abstract class LiveLikeListener extends BasePacketListener<Empty> {

    protected LiveLikeListener(Context context) {
        super(context);
    }

    @Override
    public void onProcess(Empty empty, SocketConnection socketConnection) {
        onLiveLike(empty);
    }

    @Override
    public boolean shouldProcess(Packet<Empty> packet) {
        ImPacket<Empty> imPacket = (ImPacket<Empty>) packet;
        return imPacket.getHeader().cmd == Command.LIVE_LIKE;
    }

    /**
     * The body is skipped and a new Empty is built for each packet, so one like gives exactly one
     * callback.
     */
    @Override
    public Empty getContent(String body) {
        return new Empty();
    }

    public abstract void onLiveLike(Empty like);
}

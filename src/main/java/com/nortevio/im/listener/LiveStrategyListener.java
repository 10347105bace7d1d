/*
 * Handles new strategy pushes during a live session. Packets whose cmd is NEW_STRATEGY are parsed
 * into a Strategy and passed to onNewStrategy.
 */
package com.nortevio.im.listener;

import android.content.Context;

import com.nortevio.data.Strategy;
import com.nortevio.im.network.Command;
import com.nortevio.im.network.ImPacket;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;

/**
 * 直播签单
 */

public abstract class LiveStrategyListener extends BasePacketListener<Strategy> {
    protected LiveStrategyListener(Context context) {
        super(context);
    }

    @Override
    public void onProcess(Strategy strategy, SocketConnection socketConnection) {
        onNewStrategy(strategy);
    }

    @Override
    public boolean shouldProcess(Packet<Strategy> packet) {
        ImPacket<Strategy> imPacket = (ImPacket<Strategy>) packet;
        // The match uses NEW_STRATEGY. No separate live-specific command is checked.
        return imPacket.getHeader().cmd == Command.NEW_STRATEGY;
    }

    @Override
    public Strategy getContent(String body) {
        return Strategy.fromJson(body);
    }

    /**
     * 新签单
     * @param strategy
     */
    public abstract void onNewStrategy(Strategy strategy);
}

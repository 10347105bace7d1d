/*
 * Routes NEW_STRATEGY packets to onNewStrategy after parsing the body with Strategy.fromJson,
 * calling it on the thread that delivered the packet.
 */
package com.nortevio.im.handler;

import android.content.Context;

import com.nortevio.data.Strategy;
import com.nortevio.im.protocol.Command;
import com.nortevio.im.protocol.Packet;
import com.nortevio.socketConnection.core.SocketConnection;
import com.nortevio.socketConnection.core.SocketPacket;

/**
 * Handles NEW_STRATEGY pushes. The payload type comes from com.nortevio.data, not from the im model
 * package.
 */
public abstract class StrategyHandler extends MessageHandler<Strategy> {

    protected StrategyHandler(Context context) {
        super(context);
    }

    @Override
    public Strategy getContent(String rawContent) {
        // Any exception thrown while parsing propagates out of processReceiverPacket before
        // onProcess runs.
        return Strategy.fromJson(rawContent);
    }

    /**
     * 收到新的策略
     */
    public abstract void onNewStrategy(Strategy strategy);

    @Override
    public void onProcess(Strategy strategy, SocketConnection connection) {
        // Passed on without a null check or thread switch.
        onNewStrategy(strategy);
    }

    @Override
    public boolean shouldProcess(SocketPacket<Strategy> packet) {
        // Matches only NEW_STRATEGY; the cast assumes the delivered packet is a Packet.
        return ((Packet<Strategy>) packet).getHeader().cmd == Command.NEW_STRATEGY;
    }
}

/*
 * Makes PacketListener's socket-packet methods abstract, so a handler must implement them;
 * PacketListener's wider defaults cast their arguments down and call these.
 */
package com.nortevio.socketConnection.handler;

import com.nortevio.socketConnection.core.SocketConnection;
import com.nortevio.socketConnection.core.SocketPacket;
import com.nortevio.socketConnection.listener.PacketListener;

/**
 * A packet listener that takes socket packets.
 */
public interface SocketPacketHandler<T> extends PacketListener<T> {

    /**
     * The Packet-typed defaults are then reached only when called directly.
     */
    @Override
    boolean shouldProcess(SocketPacket<T> packet);

    @Override
    void processReceiverPacket(SocketPacket<T> packet, SocketConnection connection);

    @Override
    void processSendFailPacket(SocketPacket<T> packet, SocketConnection connection);
}

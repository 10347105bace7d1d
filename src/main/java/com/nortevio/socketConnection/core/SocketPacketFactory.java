package com.nortevio.socketConnection.core;

import java.io.IOException;

import okio.BufferedSource;

/**
 * Reads packets off the socket and makes the packets the connection sends by itself.
 */
public interface SocketPacketFactory {

    /**
     * Reads one packet; null when what was read makes no packet.
     */
    SocketPacket buildPacket(BufferedSource source) throws IOException;

    SocketPacket getHeartBeat();

    /**
     * The packet sent right after connecting when auto-auth is on; null when there is none.
     */
    SocketPacket getAuthPacket();
}

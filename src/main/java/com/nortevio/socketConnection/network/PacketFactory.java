/*
 * Narrows each SocketPacketFactory method to return Packet, so callers using this type get network
 * packets without casting.
 */
package com.nortevio.socketConnection.network;

import com.nortevio.socketConnection.core.SocketPacketFactory;

import java.io.IOException;

import okio.BufferedSource;

/**
 * A packet factory of the network connection.
 */
public interface PacketFactory extends SocketPacketFactory {

    @Override
    Packet buildPacket(BufferedSource source) throws IOException;

    @Override
    Packet getHeartBeat();

    @Override
    Packet getAuthPacket();
}

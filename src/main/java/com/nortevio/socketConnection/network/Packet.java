package com.nortevio.socketConnection.network;

import com.nortevio.socketConnection.core.SocketPacket;

/**
 * A packet of the network connection.
 */
public abstract class Packet<T> extends SocketPacket<T> {
}

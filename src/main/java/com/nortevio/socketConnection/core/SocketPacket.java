package com.nortevio.socketConnection.core;

/**
 * A packet whose body is parsed into a T by its listeners.
 */
public abstract class SocketPacket<T> extends BasePacket {
}

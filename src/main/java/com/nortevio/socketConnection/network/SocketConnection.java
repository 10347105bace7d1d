package com.nortevio.socketConnection.network;

/**
 * The socket connection for network packets.
 */
public class SocketConnection extends com.nortevio.socketConnection.core.SocketConnection {
}

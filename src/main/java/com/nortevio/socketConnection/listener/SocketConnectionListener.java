package com.nortevio.socketConnection.listener;

/**
 * A connection listener.
 */
public interface SocketConnectionListener extends ConnectionListener {
}

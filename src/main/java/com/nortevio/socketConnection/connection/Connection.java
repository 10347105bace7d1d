package com.nortevio.socketConnection.connection;

import com.nortevio.socketConnection.model.SocketStatus;

/**
 * A socket connection as connection listeners are told of it.
 */
public interface Connection extends SocketStatus {
}

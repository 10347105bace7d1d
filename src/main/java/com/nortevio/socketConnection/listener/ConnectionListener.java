package com.nortevio.socketConnection.listener;

import com.nortevio.socketConnection.connection.Connection;
import com.nortevio.socketConnection.core.SocketConnection;

/**
 * Told when a connection opens, closes, fails and when it will try again. Its users take the connection as
 * different types: a listener implements connected for its type, and the connection's call passes down to it.
 */
public interface ConnectionListener {

    default void connected(Connection connection) {
        connected((SocketConnection) connection);
    }

    default void connected(SocketConnection connection) {
        if (connection instanceof com.nortevio.socketConnection.network.SocketConnection) {
            connected((com.nortevio.socketConnection.network.SocketConnection) connection);
        }
    }

    default void connected(com.nortevio.socketConnection.network.SocketConnection connection) {
    }

    void connectionClosed();

    void connectionError(Exception e);

    void reconnectingIn(int seconds);
}

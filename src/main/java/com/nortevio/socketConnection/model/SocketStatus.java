package com.nortevio.socketConnection.model;

/**
 * State of a socket connection as listeners see it.
 */
public interface SocketStatus {

    boolean isConnected();

    boolean isAuthed();
}

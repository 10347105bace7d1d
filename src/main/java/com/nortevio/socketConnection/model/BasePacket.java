package com.nortevio.socketConnection.model;

/**
 * Root of every packet that a socket connection carries; listeners that only pass a packet on take this type.
 */
public abstract class BasePacket {
}

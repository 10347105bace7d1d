package com.nortevio.socketConnection.listener;

import com.nortevio.socketConnection.core.BasePacket;
import com.nortevio.socketConnection.core.SocketConnection;
import com.nortevio.socketConnection.core.SocketPacket;
import com.nortevio.socketConnection.model.SocketStatus;
import com.nortevio.socketConnection.network.Packet;

/**
 * Told of the packets a connection receives (those it accepts in shouldProcess) and of the packets that could not
 * be sent. Its users take the packet and the connection as different types: a listener implements the one set of
 * methods for its types, and the connection's call passes from the widest types down to it.
 */
public interface PacketListener<T> {

    default boolean shouldProcess(com.nortevio.socketConnection.model.BasePacket packet) {
        return shouldProcess((BasePacket) packet);
    }

    default void processReceiverPacket(com.nortevio.socketConnection.model.BasePacket packet, SocketStatus status) {
        processReceiverPacket((BasePacket) packet, (SocketConnection) status);
    }

    default void processSendFailPacket(com.nortevio.socketConnection.model.BasePacket packet, SocketStatus status) {
        processSendFailPacket((BasePacket) packet, (SocketConnection) status);
    }

    default boolean shouldProcess(BasePacket packet) {
        return shouldProcess((SocketPacket<T>) packet);
    }

    default void processReceiverPacket(BasePacket packet, SocketConnection connection) {
        processReceiverPacket((SocketPacket<T>) packet, connection);
    }

    default void processSendFailPacket(BasePacket packet, SocketConnection connection) {
        processSendFailPacket((SocketPacket<T>) packet, connection);
    }

    default boolean shouldProcess(SocketPacket<T> packet) {
        return packet instanceof Packet && shouldProcess((Packet<T>) packet);
    }

    default void processReceiverPacket(SocketPacket<T> packet, SocketConnection connection) {
        if (packet instanceof Packet && connection instanceof com.nortevio.socketConnection.network.SocketConnection) {
            processReceiverPacket((Packet<T>) packet, (com.nortevio.socketConnection.network.SocketConnection) connection);
        }
    }

    default void processSendFailPacket(SocketPacket<T> packet, SocketConnection connection) {
        if (packet instanceof Packet && connection instanceof com.nortevio.socketConnection.network.SocketConnection) {
            processSendFailPacket((Packet<T>) packet, (com.nortevio.socketConnection.network.SocketConnection) connection);
        }
    }

    default boolean shouldProcess(Packet<T> packet) {
        return false;
    }

    default void processReceiverPacket(Packet<T> packet, com.nortevio.socketConnection.network.SocketConnection connection) {
    }

    default void processSendFailPacket(Packet<T> packet, com.nortevio.socketConnection.network.SocketConnection connection) {
    }
}

/*
 * Keeps pending request callbacks keyed by tag, so that a reply or send failure from the socket
 * reaches the caller that sent the packet. sendRequest registers the callback before sending.
 * handleResponse and handleSendFailure look it up by the packet's id, remove it, then notify it.
 * This matching works because TradeProxy.send sets an empty tag to the packet id.
 */
package com.belromex.trade2;

import com.nortevio.logutil.AppLogger;
import com.nortevio.socketConnection.core.SocketConnection;
import com.belromex.trade2.model.ErrorType;
import com.belromex.trade2.protocol.Packet;

import java.util.HashMap;
import java.util.Map;

class RequestCallbackRegistry {
    /**
     * Keyed by callback tag. Registering a second callback with the same tag replaces the earlier
     * one.
     */
    private Map<String, ResultCallback> callbacks = new HashMap<String, ResultCallback>();
    private SocketConnection socket;

    RequestCallbackRegistry(SocketConnection socket) {
        this.socket = socket;
    }

    private void putCallback(Packet packet, ResultCallback callback) {
        // A callback without a tag could never be matched to a reply, so registration fails with
        // an exception instead.
        if (callback.getTag() == null || callback.getTag().length() == 0) {
            String errorMsg = "putCallBack error, callBack.packetId is null, where command is " + packet.header.command;
            AppLogger.error("TradeHandler", errorMsg);
            throw new IllegalArgumentException(errorMsg);
        }
        callbacks.put(callback.getTag(), callback);
    }

    void handleResponse(Packet packet) {
        ResultCallback callBack = callbacks.get(packet.getPacketId());
        if (callBack != null) {
            // Removed before it is invoked, so each callback is notified at most once even if
            // another packet with the same id arrives.
            removeCallback(packet.getPacketId());
            callBack.handleResponse(packet);
        }
    }

    void sendRequest(Packet packet, ResultCallback callback) {
        if (callback != null) {
            // The callback is registered before the packet is sent, so a reply that arrives
            // quickly still finds it.
            putCallback(packet, callback);
        }
        socket.sendPacket(packet);
    }

    void removeCallback(String tag) {
        callbacks.remove(tag);
    }

    void handleSendFailure(Packet packet) {
        ResultCallback callback = callbacks.get(packet.getPacketId());
        if (callback != null) {
            removeCallback(packet.getPacketId());
            // Expired packets are reported as TIME_OUT; every other send failure is reported as
            // OTHER.
            if (packet.isExpread()) {
                callback.postError(ErrorType.TIME_OUT, "请求超时");
            } else {
                callback.postError(ErrorType.OTHER, "请求失败");
            }
        }
    }
}

/*
 * Claims every incoming packet whose header statusCode is not 200, whatever its command, parses
 * the body as an ErrorResult and reports it through onError. It implements PacketListener
 * directly, so it holds no Context. A send failure calls onFailure with no details.
 */
package com.nortevio.im.listener;

import com.nortevio.im.model.ErrorResult;
import com.nortevio.im.network.ImPacket;
import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;

public abstract class ErrorListener implements PacketListener<ErrorResult> {

    @Override
    public boolean shouldProcess(Packet<ErrorResult> packet) {
        ImPacket<ErrorResult> imPacket = (ImPacket<ErrorResult>) packet;
        // For example, a packet with statusCode 404 or 500 is claimed here, and one with 200 is
        // not.
        return imPacket.getHeader().statusCode != 200;
    }

    @Override
    public void processReceiverPacket(Packet<ErrorResult> packet, SocketConnection socketConnection) {
        ImPacket<ErrorResult> imPacket = (ImPacket<ErrorResult>) packet;
        ErrorResult errorResult = getContent(imPacket.getBody());
        // This stores the parsed error on the packet, the same way processReceiverPacket in
        // BasePacketListener stores its content.
        imPacket.setContent(errorResult);
        onError(errorResult);
    }

    @Override
    public final void processSendFailPacket(Packet packet, SocketConnection socketConnection) {
        onFailure();
    }

    public ErrorResult getContent(String body) {
        return ErrorResult.fromJson(body);
    }

    public abstract void onError(ErrorResult errorResult);

    public abstract void onFailure();
}

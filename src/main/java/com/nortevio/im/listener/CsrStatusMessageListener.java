/*
 * Reacts to CSR_STATUS packets by parsing the body into a CsrStatusMessage. Only its status value
 * is passed on to the subclass through onStatus.
 */
package com.nortevio.im.listener;

import android.content.Context;

import com.nortevio.im.model.Csr;
import com.nortevio.im.model.CsrStatusMessage;
import com.nortevio.im.network.Command;
import com.nortevio.im.network.ImPacket;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;

public abstract class CsrStatusMessageListener extends BasePacketListener<CsrStatusMessage> {

    protected CsrStatusMessageListener(Context context) {
        super(context);
    }

    @Override
    public boolean shouldProcess(Packet<CsrStatusMessage> packet) {
        ImPacket<CsrStatusMessage> imPacket = (ImPacket<CsrStatusMessage>) packet;
        return imPacket.getHeader().cmd == Command.CSR_STATUS;
    }

    /**
     * There is no null check here, so getContent is expected to return a non-null CsrStatusMessage
     * for every CSR_STATUS packet.
     */
    @Override
    public void onProcess(CsrStatusMessage message, SocketConnection socketConnection) {
        onStatus(message.getStatus());
    }

    public abstract void onStatus(Csr.CsrStatus status);

    @Override
    public CsrStatusMessage getContent(String body) {
        return CsrStatusMessage.fromJson(body);
    }
}

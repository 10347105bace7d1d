/*
 * Turns CSR_STATUS packets into a CsrStatusMessage and passes only its status value to the
 * subclass through onStatus; the rest of the message is not forwarded.
 */
package com.nortevio.im.handler;

import android.content.Context;

import com.nortevio.im.model.Csr;
import com.nortevio.im.model.CsrStatusMessage;
import com.nortevio.im.protocol.Command;
import com.nortevio.im.protocol.Packet;
import com.nortevio.socketConnection.core.SocketConnection;
import com.nortevio.socketConnection.core.SocketPacket;

public abstract class CsrStatusHandler extends MessageHandler<CsrStatusMessage> {

    protected CsrStatusHandler(Context context) {
        super(context);
    }

    @Override
    public CsrStatusMessage getContent(String rawContent) {
        return CsrStatusMessage.fromJson(rawContent);
    }

    public abstract void onStatus(Csr.CsrStatus status);

    @Override
    public void onProcess(CsrStatusMessage status, SocketConnection connection) {
        // Forwarded on the calling thread, unlike SingleMessageHandler, which posts to the main
        // thread.
        onStatus(status.getStatus());
    }

    @Override
    public boolean shouldProcess(SocketPacket<CsrStatusMessage> packet) {
        // Matches on the header command only; the body is not inspected here.
        return ((Packet) packet).getHeader().cmd == Command.CSR_STATUS;
    }
}

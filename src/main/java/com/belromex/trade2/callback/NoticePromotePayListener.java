/*
 * Decodes push packets carrying the NOTICE_PROMOTE_PAY command into a plain Result and passes them
 * to a subclass. onSuccess and onFailure are called synchronously, with no posting through
 * TradeProxy, and malformed JSON and send failures both end in onFailure.
 */
package com.belromex.trade2.callback;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.model.BasePacket;
import com.nortevio.socketConnection.model.SocketStatus;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.belromex.trade2.GsonProvider;
import com.belromex.trade2.model.result.Result;
import com.belromex.trade2.protocol.CommandCode;
import com.belromex.trade2.protocol.Packet;

/**
 * Subclasses supply onSuccess and onFailure; shouldProcess and both process methods are not final
 * and can also be overridden.
 */
public abstract class NoticePromotePayListener implements PacketListener {

    public abstract void onSuccess(Result result);

    public abstract void onFailure();

    @Override
    public boolean shouldProcess(BasePacket receivePacket) {
        Packet packet = (Packet) receivePacket;
        // Matches on the header command code only; the cast requires a Packet.
        return packet.header.command == CommandCode.NOTICE_PROMOTE_PAY.getCode();
    }

    @Override
    public void processReceiverPacket(BasePacket receivePacket, SocketStatus socketStatus) {
        try {
            Packet packet = (Packet) receivePacket;
            Gson gson = GsonProvider.getGson();
            // Any non-null gson satisfies the instanceof test, so NBSGsonInstrumentation decodes
            // the body.
            Result result = !(gson instanceof Gson)
                    ? gson.fromJson(packet.body, Result.class)
                    : NBSGsonInstrumentation.fromJson(gson, packet.body, Result.class);
            onSuccess(result);

        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is turned into onFailure.
            e.printStackTrace();
            onFailure();
        }
    }

    @Override
    public void processSendFailPacket(BasePacket sendPacket, SocketStatus socketStatus) {
        onFailure();
    }
}

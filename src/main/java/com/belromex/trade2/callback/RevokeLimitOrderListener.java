/*
 * Decodes revoke-limit-order replies into EventRevokeLimitResult for a subclass, using the same
 * command code as RevokeLimitOrderHandler. Unlike that handler, it calls onSuccess and onFailure
 * directly on the delivering thread and does not unregister itself. onFailure covers malformed
 * JSON and failed sends.
 */
package com.belromex.trade2.callback;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.model.BasePacket;
import com.nortevio.socketConnection.model.SocketStatus;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.belromex.trade2.GsonProvider;
import com.belromex.trade2.model.result.EventRevokeLimitResult;
import com.belromex.trade2.protocol.CommandCode;
import com.belromex.trade2.protocol.Packet;

/**
 * 撤销限价单接口
 */
public abstract class RevokeLimitOrderListener implements PacketListener {

    public abstract void onSuccess(EventRevokeLimitResult result);

    public abstract void onFailure();

    @Override
    public boolean shouldProcess(BasePacket receivePacket) {
        Packet packet = (Packet) receivePacket;
        // Non-Packet inputs throw ClassCastException at the cast.
        return packet.header.command == CommandCode.EVENT_REVOKE_LIMIT_ORDER.getCode();
    }

    @Override
    public void processReceiverPacket(BasePacket receivePacket, SocketStatus socketStatus) {
        try {
            Packet packet = (Packet) receivePacket;
            Gson gson = GsonProvider.getGson();
            // For any non-null gson the instanceof test is true, so NBSGsonInstrumentation parses
            // the body.
            EventRevokeLimitResult result = !(gson instanceof Gson)
                    ? gson.fromJson(packet.body, EventRevokeLimitResult.class)
                    : NBSGsonInstrumentation.fromJson(gson, packet.body, EventRevokeLimitResult.class);
            onSuccess(result);
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException becomes onFailure; other exceptions propagate.
            e.printStackTrace();
            onFailure();
        }
    }

    @Override
    public void processSendFailPacket(BasePacket sendPacket, SocketStatus socketStatus) {
        onFailure();
    }
}

/*
 * Decodes funds-flow query replies into EventQueryFundsFlowResult and hands them straight to a
 * subclass. Packets are selected by the NOTICE_QUERY_FUNDS_FLOW command code. onSuccess and
 * onFailure run synchronously on the thread delivering the packet, and onFailure covers both
 * malformed JSON and a failed send.
 */
package com.belromex.trade2.callback;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.model.BasePacket;
import com.nortevio.socketConnection.model.SocketStatus;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.belromex.trade2.GsonProvider;
import com.belromex.trade2.model.result.EventQueryFundsFlowResult;
import com.belromex.trade2.protocol.CommandCode;
import com.belromex.trade2.protocol.Packet;

/**
 * 资金流水接口
 */
public abstract class FundsFlowListener implements PacketListener {

    public abstract void onSuccess(EventQueryFundsFlowResult result);

    public abstract void onFailure();

    @Override
    public boolean shouldProcess(BasePacket receivePacket) {
        // Every packet handed in is cast to Packet; another BasePacket subtype throws
        // ClassCastException.
        Packet packet = (Packet) receivePacket;
        return packet.header.command == CommandCode.NOTICE_QUERY_FUNDS_FLOW.getCode();
    }

    @Override
    public void processReceiverPacket(BasePacket receivePacket, SocketStatus socketStatus) {
        try {
            Packet packet = (Packet) receivePacket;
            Gson gson = GsonProvider.getGson();
            // Any non-null gson passes the instanceof test, so NBSGsonInstrumentation performs the
            // parse.
            EventQueryFundsFlowResult result = !(gson instanceof Gson)
                    ? gson.fromJson(packet.body, EventQueryFundsFlowResult.class)
                    : NBSGsonInstrumentation.fromJson(gson, packet.body, EventQueryFundsFlowResult.class);
            onSuccess(result);
        } catch (JsonSyntaxException e) {
            // Exceptions other than JsonSyntaxException escape this method without calling
            // onFailure.
            e.printStackTrace();
            onFailure();
        }
    }

    @Override
    public void processSendFailPacket(BasePacket sendPacket, SocketStatus socketStatus) {
        onFailure();
    }
}

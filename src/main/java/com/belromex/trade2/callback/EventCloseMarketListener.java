/*
 * Decodes market close-order replies into EventCloseMarketResult for a subclass. Unlike the
 * listeners that post through TradeProxy, it calls onSuccess and onFailure directly. Both
 * callbacks therefore run on whatever thread invokes processReceiverPacket or
 * processSendFailPacket.
 */
package com.belromex.trade2.callback;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.model.BasePacket;
import com.nortevio.socketConnection.model.SocketStatus;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.belromex.trade2.GsonProvider;
import com.belromex.trade2.model.result.EventCloseMarketResult;
import com.belromex.trade2.protocol.CommandCode;
import com.belromex.trade2.protocol.Packet;

/**
 * 市价平仓委托接口
 */
public abstract class EventCloseMarketListener implements PacketListener {

    public abstract void onSuccess(EventCloseMarketResult result);

    public abstract void onFailure();

    @Override
    public boolean shouldProcess(BasePacket receivePacket) {
        Packet packet = (Packet) receivePacket;
        // Matches only packets whose header command is EVENT_CLOSE_MARKET's code; non-Packet
        // inputs fail at the cast.
        return packet.header.command == CommandCode.EVENT_CLOSE_MARKET.getCode();
    }

    @Override
    public void processReceiverPacket(BasePacket receivePacket, SocketStatus socketStatus) {
        try {
            Packet packet = (Packet) receivePacket;
            Gson gson = GsonProvider.getGson();
            // gson is typed as Gson, so for any non-null value the instanceof test is true and
            // NBSGsonInstrumentation parses the body.
            EventCloseMarketResult result = !(gson instanceof Gson)
                    ? gson.fromJson(packet.body, EventCloseMarketResult.class)
                    : NBSGsonInstrumentation.fromJson(gson, packet.body, EventCloseMarketResult.class);
            onSuccess(result);
        } catch (JsonSyntaxException e) {
            // Only JSON syntax errors become onFailure; other exceptions propagate to the caller.
            e.printStackTrace();
            onFailure();
        }
    }

    @Override
    public void processSendFailPacket(BasePacket sendPacket, SocketStatus socketStatus) {
        onFailure();
    }
}

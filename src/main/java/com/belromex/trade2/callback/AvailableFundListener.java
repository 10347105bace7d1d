/*
 * Turns available-fund event packets into EventAvailableFundResult objects for a subclass to
 * handle. shouldProcess selects packets by command code, and processReceiverPacket parses the JSON
 * body with the shared Gson from GsonProvider. Each outcome reaches the subclass through a
 * Runnable posted to TradeProxy rather than by a direct call: success, a malformed body or a
 * failed send.
 */
package com.belromex.trade2.callback;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.model.BasePacket;
import com.nortevio.socketConnection.model.SocketStatus;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.belromex.trade2.GsonProvider;
import com.belromex.trade2.TradeProxy;
import com.belromex.trade2.model.result.EventAvailableFundResult;
import com.belromex.trade2.protocol.CommandCode;
import com.belromex.trade2.protocol.Packet;

/**
 * 可用资金
 */
public abstract class AvailableFundListener implements PacketListener {

    public abstract void onSuccess(EventAvailableFundResult result);

    public abstract void onFailure();

    @Override
    public boolean shouldProcess(BasePacket receivePacket) {
        // The cast assumes every incoming BasePacket is a Packet; any other subtype throws
        // ClassCastException here.
        Packet packet = (Packet) receivePacket;
        return packet.header.command == CommandCode.EVENT_QUERY_AVAILABLE_FUND.getCode();
    }

    @Override
    public void processReceiverPacket(BasePacket receivePacket, SocketStatus socketStatus) {
        try {
            Packet packet = (Packet) receivePacket;
            Gson gson = GsonProvider.getGson();
            // Since gson is declared as Gson, the instanceof test holds for any non-null instance,
            // so parsing goes through NBSGsonInstrumentation; result is final so the anonymous
            // Runnable can capture it.
            final EventAvailableFundResult result = !(gson instanceof Gson)
                    ? gson.fromJson(packet.body, EventAvailableFundResult.class)
                    : NBSGsonInstrumentation.fromJson(gson, packet.body, EventAvailableFundResult.class);
            TradeProxy.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(result);
                }
            });
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is caught; other runtime exceptions from the cast or the
            // parse leave this method.
            e.printStackTrace();
            TradeProxy.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    onFailure();
                }
            });
        }
    }

    @Override
    public void processSendFailPacket(BasePacket sendPacket, SocketStatus socketStatus) {
        TradeProxy.getInstance().post(new Runnable() {
            @Override
            public void run() {
                onFailure();
            }
        });
    }
}

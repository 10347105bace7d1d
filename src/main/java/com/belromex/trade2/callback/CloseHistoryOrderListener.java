/*
 * Parses replies to the close-position history order query into EventCloseHistoryOrderResult and
 * reports them to a subclass. Packets are selected by command code in shouldProcess, and the body
 * is decoded with GsonProvider's Gson. On each path, onSuccess or onFailure is delivered by
 * posting a Runnable to TradeProxy, including when the send itself fails.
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
import com.belromex.trade2.model.result.EventCloseHistoryOrderResult;
import com.belromex.trade2.protocol.CommandCode;
import com.belromex.trade2.protocol.Packet;

/**
 * 平仓历史委托查询接口
 */
public abstract class CloseHistoryOrderListener implements PacketListener {

    public abstract void onSuccess(EventCloseHistoryOrderResult result);

    public abstract void onFailure();

    @Override
    public boolean shouldProcess(BasePacket receivePacket) {
        Packet packet = (Packet) receivePacket;
        // A packet matches only when its header command equals EVENT_QUERY_CLOSE_HISTORY_ORDER's
        // code; the cast fails for any BasePacket that is not a Packet.
        return packet.header.command == CommandCode.EVENT_QUERY_CLOSE_HISTORY_ORDER.getCode();
    }

    @Override
    public void processReceiverPacket(BasePacket receivePacket, SocketStatus socketStatus) {
        try {
            Packet packet = (Packet) receivePacket;
            Gson gson = GsonProvider.getGson();
            // For any non-null gson the instanceof test is true, so NBSGsonInstrumentation does
            // the decoding; the final modifier lets the posted Runnable capture result.
            final EventCloseHistoryOrderResult result = !(gson instanceof Gson)
                    ? gson.fromJson(packet.body, EventCloseHistoryOrderResult.class)
                    : NBSGsonInstrumentation.fromJson(gson, packet.body, EventCloseHistoryOrderResult.class);
            TradeProxy.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(result);
                }
            });
        } catch (JsonSyntaxException e) {
            // A malformed body is printed and turned into a posted onFailure; exceptions other
            // than JsonSyntaxException are not caught.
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

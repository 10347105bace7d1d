/*
 * Parses server replies with command EVENT_REVOKE_LIMIT_ORDER (15008) into an
 * EventRevokeLimitResult and hands it to a subclass. The connection asks shouldProcess first, then
 * processReceiverPacket. Malformed JSON and send failures both end in onFailure, and every
 * callback runs directly on the calling thread.
 */
package com.belromex.trade2.listener;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belromex.trade2.GsonProvider;
import com.belromex.trade2.model.result.EventRevokeLimitResult;
import com.belromex.trade2.network.Command;
import com.belromex.trade2.network.TradePacket;

/**
 * 撤单
 */

public abstract class RevokeLimitListener implements PacketListener {

    /**
     * Assumes each packet is a TradePacket; any other Packet makes the cast throw
     * ClassCastException.
     */
    @Override
    public boolean shouldProcess(Packet packet) {
        TradePacket tradePacket = (TradePacket) packet;
        return tradePacket.header.wCmd == Command.EVENT_REVOKE_LIMIT_ORDER.getId();
    }

    @Override
    public void processReceiverPacket(Packet packet, SocketConnection socketConnection) {
        try {
            TradePacket tradePacket = (TradePacket) packet;
            Gson gson = GsonProvider.getGson();
            // A null body makes Gson return null, so onProcess can receive null.
            EventRevokeLimitResult revokeLimitResult = gson.fromJson(tradePacket.jsonContent, EventRevokeLimitResult.class);
            onProcess(revokeLimitResult);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            onFailure();
        }
    }

    @Override
    public void processSendFailPacket(Packet packet, SocketConnection socketConnection) {
        onFailure();
    }

    public abstract void onProcess(EventRevokeLimitResult revokeLimitResult);

    public abstract void onFailure();
}

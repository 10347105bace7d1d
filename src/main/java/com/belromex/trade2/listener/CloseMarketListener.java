/*
 * Decodes close-market event packets for subclasses: shouldProcess accepts only packets whose
 * header command equals EVENT_CLOSE_MARKET, and processReceiverPacket parses the JSON body into an
 * EventCloseMarketResult and calls onProcess on the same call. A JSON syntax error or a send
 * failure ends in onFailure instead.
 */
package com.belromex.trade2.listener;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;
import com.google.gson.JsonSyntaxException;
import com.belromex.trade2.GsonProvider;
import com.belromex.trade2.model.result.EventCloseMarketResult;
import com.belromex.trade2.network.Command;
import com.belromex.trade2.network.TradePacket;

public abstract class CloseMarketListener implements PacketListener {
    @Override
    public boolean shouldProcess(Packet packet) {
        // A packet that is not a TradePacket makes this cast throw ClassCastException, so the
        // listener must only be registered where TradePacket instances arrive.
        TradePacket tradePacket = (TradePacket) packet;
        return tradePacket.header.wCmd == Command.EVENT_CLOSE_MARKET.getId();
    }

    @Override
    public void processReceiverPacket(Packet packet, SocketConnection socketConnection) {
        try {
            TradePacket tradePacket = (TradePacket) packet;
            final EventCloseMarketResult result = GsonProvider.getGson().fromJson(tradePacket.jsonContent, EventCloseMarketResult.class);
            onProcess(result);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            onFailure();
        }
    }

    @Override
    public void processSendFailPacket(Packet packet, SocketConnection socketConnection) {
        onFailure();
    }

    public abstract void onProcess(EventCloseMarketResult result);

    public abstract void onFailure();
}

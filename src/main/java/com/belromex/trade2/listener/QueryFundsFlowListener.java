/*
 * Parses funds-flow query replies: shouldProcess accepts only the NOTICE_QUERY_FUNDS_FLOW command.
 * The JSON body becomes an EventQueryFundsFlowResult handed straight to onProcess on the calling
 * thread, and a JSON syntax error or a send failure calls onFailure instead.
 */
package com.belromex.trade2.listener;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;
import com.google.gson.JsonSyntaxException;
import com.belromex.trade2.GsonProvider;
import com.belromex.trade2.model.result.EventQueryFundsFlowResult;
import com.belromex.trade2.network.Command;
import com.belromex.trade2.network.TradePacket;

public abstract class QueryFundsFlowListener implements PacketListener {
    @Override
    public boolean shouldProcess(Packet packet) {
        TradePacket tradePacket = (TradePacket) packet;
        return tradePacket.header.wCmd == Command.NOTICE_QUERY_FUNDS_FLOW.getId();
    }

    @Override
    public void processReceiverPacket(Packet packet, SocketConnection socketConnection) {
        try {
            TradePacket tradePacket = (TradePacket) packet;
            final EventQueryFundsFlowResult result = GsonProvider.getGson().fromJson(tradePacket.jsonContent, EventQueryFundsFlowResult.class);
            // Unlike QueryAvailableFundListener, onProcess runs inside this call, so subclasses
            // must do their own thread hand-off if they need one.
            onProcess(result);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            onFailure();
        }
    }

    @Override
    public void processSendFailPacket(Packet packet, SocketConnection socketConnection) {
        // A failed send carries no result, so only onFailure is called.
        onFailure();
    }

    public abstract void onProcess(EventQueryFundsFlowResult result);

    public abstract void onFailure();
}

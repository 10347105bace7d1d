/*
 * Handles replies to close-history order queries for subclasses: only
 * EVENT_QUERY_CLOSE_HISTORY_ORDER packets pass shouldProcess, and each outcome is posted through
 * TradeProxy instead of run on the receiving call. A parsed EventCloseHistoryOrderResult goes to
 * onProcess. A JSON syntax error or a send failure goes to onFailure, also posted, so subclasses
 * get both callbacks through the same route.
 */
package com.belromex.trade2.listener;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;
import com.google.gson.JsonSyntaxException;
import com.belromex.trade2.GsonProvider;
import com.belromex.trade2.TradeProxy;
import com.belromex.trade2.model.result.EventCloseHistoryOrderResult;
import com.belromex.trade2.network.Command;
import com.belromex.trade2.network.TradePacket;

public abstract class OnQueryCloseOrderListener implements PacketListener {

    @Override
    public boolean shouldProcess(Packet packet) {
        TradePacket tradePacket = (TradePacket) packet;
        return tradePacket.header.wCmd == Command.EVENT_QUERY_CLOSE_HISTORY_ORDER.getId();
    }

    @Override
    public void processReceiverPacket(Packet packet, SocketConnection socketConnection) {
        try {
            TradePacket tradePacket = (TradePacket) packet;
            // Parsing happens on the receiving call and only the callback is deferred. The final
            // local is what the Runnable captures.
            final EventCloseHistoryOrderResult result = GsonProvider.getGson().fromJson(tradePacket.jsonContent, EventCloseHistoryOrderResult.class);
            TradeProxy.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    onProcess(result);
                }
            });
        } catch (JsonSyntaxException e) {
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
    public void processSendFailPacket(Packet packet, SocketConnection socketConnection) {
        // This is posted like the other outcomes, so onFailure never runs directly on the caller
        // of processSendFailPacket.
        TradeProxy.getInstance().post(new Runnable() {
            @Override
            public void run() {
                onFailure();
            }
        });
    }

    public abstract void onProcess(EventCloseHistoryOrderResult result);

    public abstract void onFailure();
}

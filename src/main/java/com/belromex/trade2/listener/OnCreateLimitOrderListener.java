/*
 * Forwards open-limit events to the OnTradeEventListener given to the constructor. Packets whose
 * command is EVENT_OPEN_LIMIT are parsed into EventOpenLimitResult, and the callback is queued
 * through TradeProxy's post rather than called directly. If parsing fails with a JSON syntax error
 * or the send fails, the listener unregisters itself from TradeProxy and gets no further packets.
 */
package com.belromex.trade2.listener;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;
import com.google.gson.JsonSyntaxException;
import com.belromex.trade2.GsonProvider;
import com.belromex.trade2.TradeProxy;
import com.belromex.trade2.model.result.EventOpenLimitResult;
import com.belromex.trade2.network.Command;
import com.belromex.trade2.network.TradePacket;

public class OnCreateLimitOrderListener implements PacketListener {
    OnTradeEventListener<EventOpenLimitResult> onTradeEventListener;
    @Override
    public boolean shouldProcess(Packet packet) {
        TradePacket tradePacket = (TradePacket) packet;
        return tradePacket.header.wCmd == Command.EVENT_OPEN_LIMIT.getId();
    }

    @Override
    public void processReceiverPacket(Packet packet, SocketConnection socketConnection) {
        try {
            TradePacket tradePacket = (TradePacket) packet;
            final EventOpenLimitResult result = GsonProvider.getGson().fromJson(tradePacket.jsonContent, EventOpenLimitResult.class);
            // The outer null check skips posting when no callback exists. The inner one re-reads
            // the field when the task runs, since the package-private field may have been cleared
            // in between.
            if (onTradeEventListener != null) {
                TradeProxy.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (onTradeEventListener != null) {
                            onTradeEventListener.onEvent(result);
                        }
                    }
                });
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            onFailure();
        }
    }

    @Override
    public void processSendFailPacket(Packet packet, SocketConnection socketConnection) {
        onFailure();
    }

    public OnCreateLimitOrderListener(OnTradeEventListener<EventOpenLimitResult>onTradeEventListener) {
        this.onTradeEventListener = onTradeEventListener;
    }

    /**
     * The failure is not reported to the callback; removal from TradeProxy is the only effect.
     */
    private void onFailure() {
        TradeProxy.getInstance().removePacketListener(this);
    }
}

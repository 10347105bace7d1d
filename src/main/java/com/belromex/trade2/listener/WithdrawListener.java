/*
 * Turns NOTICE_WITHDRAW pushes into WithdrawResult objects for a subclass. Parsing happens on the
 * thread that calls processReceiverPacket, while onProcess and onFailure are wrapped in Runnables
 * handed to the TradeProxy singleton, so the subclass sees a result only once post runs it. Send
 * failures and malformed JSON share onFailure, so a subclass cannot tell the two apart.
 */
package com.belromex.trade2.listener;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belromex.trade2.GsonProvider;
import com.belromex.trade2.TradeProxy;
import com.belromex.trade2.model.result.WithdrawResult;
import com.belromex.trade2.network.Command;
import com.belromex.trade2.network.TradePacket;

/**
 * Handles NOTICE_WITHDRAW (15104). Unlike RevokeLimitListener, every callback is posted through
 * TradeProxy.post instead of running on the receiving thread.
 */
public abstract class WithdrawListener implements PacketListener{

    @Override
    public boolean shouldProcess(Packet packet) {
        // As in the parse path, this cast assumes only TradePacket instances arrive.
        TradePacket tradePacket = (TradePacket) packet;
        return tradePacket.header.wCmd == Command.NOTICE_WITHDRAW.getId();
    }

    @Override
    public void processReceiverPacket(Packet packet, SocketConnection socketConnection) {
        try {
            final TradePacket tradePacket = (TradePacket) packet;
            Gson gson = GsonProvider.getGson();
            // Declared final so the anonymous Runnable below can capture it.
            final WithdrawResult withdrawResult = gson.fromJson(tradePacket.jsonContent, WithdrawResult.class);
            TradeProxy.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    onProcess(withdrawResult);
                }
            });
        } catch (JsonSyntaxException e) {
            // The stack trace is printed at once on the receiving thread; only the callback is
            // deferred.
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
        TradeProxy.getInstance().post(new Runnable() {
            @Override
            public void run() {
                onFailure();
            }
        });
    }

    public abstract void onProcess(WithdrawResult withdrawResult);

    public abstract void onFailure();
}

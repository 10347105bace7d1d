/*
 * Turns deposit notices into callbacks: only packets whose header command is NOTICE_DEPOSIT pass
 * shouldProcess, and their JSON body is parsed into a NoticeDepositResult and handed to onProcess
 * on the calling thread. Malformed JSON or a failed send both lead to onFailure.
 */
package com.belromex.trade2.listener;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;
import com.google.gson.JsonSyntaxException;
import com.belromex.trade2.GsonProvider;
import com.belromex.trade2.model.result.NoticeDepositResult;
import com.belromex.trade2.network.Command;
import com.belromex.trade2.network.TradePacket;

public abstract class DepositListener implements PacketListener {
    @Override
    public boolean shouldProcess(Packet packet) {
        TradePacket tradePacket = (TradePacket) packet;
        return tradePacket.header.wCmd == Command.NOTICE_DEPOSIT.getId();
    }

    @Override
    public void processReceiverPacket(Packet packet, SocketConnection socketConnection) {
        try {
            TradePacket tradePacket = (TradePacket) packet;
            final NoticeDepositResult result = GsonProvider.getGson().fromJson(tradePacket.jsonContent, NoticeDepositResult.class);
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

    public abstract void onProcess(NoticeDepositResult result);

    public abstract void onFailure();
}

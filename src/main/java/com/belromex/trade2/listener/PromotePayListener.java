/*
 * Receives promote-pay notices: only packets with the NOTICE_PROMOTE_PAY command pass
 * shouldProcess. Their JSON body is parsed only as the base Result type and passed to onProcess on
 * the calling thread. A JSON syntax error or a send failure calls onFailure.
 */
package com.belromex.trade2.listener;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;
import com.google.gson.JsonSyntaxException;
import com.belromex.trade2.GsonProvider;
import com.belromex.trade2.model.result.Result;
import com.belromex.trade2.network.Command;
import com.belromex.trade2.network.TradePacket;

public abstract class PromotePayListener implements PacketListener {
    @Override
    public boolean shouldProcess(Packet packet) {
        TradePacket tradePacket = (TradePacket) packet;
        return tradePacket.header.wCmd == Command.NOTICE_PROMOTE_PAY.getId();
    }

    @Override
    public void processReceiverPacket(Packet packet, SocketConnection socketConnection) {
        try {
            TradePacket tradePacket = (TradePacket) packet;
            final Result result = GsonProvider.getGson().fromJson(tradePacket.jsonContent, Result.class);
            onProcess(result);
        } catch (JsonSyntaxException e) {
            // The stack trace is printed before onFailure, so the parse error itself is not passed
            // to the subclass.
            e.printStackTrace();
            onFailure();
        }
    }

    @Override
    public void processSendFailPacket(Packet packet, SocketConnection socketConnection) {
        onFailure();
    }

    public abstract void onProcess(Result result);

    public abstract void onFailure();
}

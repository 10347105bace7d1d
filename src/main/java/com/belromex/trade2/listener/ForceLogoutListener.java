/*
 * Reports forced logouts and disconnects: shouldProcess accepts two command ids,
 * EVENT_FORCE_LOGOUT and EVENT_DISCONNECT. Both are parsed the same way, into a
 * NoticeDepositResult that is passed to onProcess. A JSON syntax error or a send failure calls
 * onFailure instead.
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

public abstract class ForceLogoutListener implements PacketListener {
    @Override
    public boolean shouldProcess(Packet packet) {
        TradePacket tradePacket = (TradePacket) packet;
        // Either id matches, and the subclass cannot tell which of the two commands arrived, since
        // only the parsed body is passed on and not the header.
        return tradePacket.header.wCmd == Command.EVENT_FORCE_LOGOUT.getId()
                || tradePacket.header.wCmd == Command.EVENT_DISCONNECT.getId();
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

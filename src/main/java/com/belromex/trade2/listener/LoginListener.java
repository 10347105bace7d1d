/*
 * Parses login replies for subclasses, which see either a LoginResult or a plain Result through
 * one onProcess method with a flag. The packet-handling methods are final, so subclasses can only
 * supply onProcess and onFailure. shouldProcess accepts only the LOGIN command id.
 */
package com.belromex.trade2.listener;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;
import com.google.gson.JsonSyntaxException;
import com.belromex.trade2.GsonProvider;
import com.belromex.trade2.model.result.LoginResult;
import com.belromex.trade2.model.result.Result;
import com.belromex.trade2.network.Command;
import com.belromex.trade2.network.TradePacket;

public abstract class LoginListener implements PacketListener {
    @Override
    public boolean shouldProcess(Packet packet) {
        TradePacket tradePacket = (TradePacket) packet;
        return tradePacket.header.wCmd == Command.LOGIN.getId();
    }

    @Override
    public final void processReceiverPacket(Packet packet, SocketConnection socketConnection) {
        try {
            TradePacket tradePacket = (TradePacket) packet;
            // A LOGIN packet is parsed as LoginResult with checkFailure false. Any other command
            // is parsed as the base Result with checkFailure true, which tells onProcess it
            // received the generic form.
            if (tradePacket.header.wCmd == Command.LOGIN.getId()) {
                final LoginResult result = GsonProvider.getGson().fromJson(tradePacket.jsonContent, LoginResult.class);
                onProcess(result, false);
            } else {
                final Result result = GsonProvider.getGson().fromJson(tradePacket.jsonContent, Result.class);
                onProcess(result, true);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            onFailure();
        }
    }

    @Override
    public final void processSendFailPacket(Packet packet, SocketConnection socketConnection) {
        onFailure();
    }

    public abstract void onProcess(Result result, boolean checkFailure);

    public abstract void onFailure();
}

/*
 * Listens for withdraw notice packets and turns each one into a callback on a subclass.
 * shouldProcess picks packets whose command is NOTICE_WITHDRAW. processReceiverPacket parses the
 * JSON body into a WithdrawResult and posts onWithdrawResult. A parse failure or a failed send
 * posts onError instead. Both callbacks are delivered through TradeProxy.post rather than called
 * directly here.
 */
package com.belromex.trade2.callback;

import com.nortevio.socketConnection.core.SocketConnection;
import com.nortevio.socketConnection.core.SocketPacket;
import com.nortevio.socketConnection.listener.PacketListener;
import com.google.gson.JsonSyntaxException;
import com.belromex.trade2.GsonProvider;
import com.belromex.trade2.TradeProxy;
import com.belromex.trade2.model.result.WithdrawResult;
import com.belromex.trade2.protocol.CommandCode;
import com.belromex.trade2.protocol.Packet;

public abstract class WithdrawNoticeHandler implements PacketListener {

    public abstract void onWithdrawResult(WithdrawResult withdrawResult);

    public abstract void onError();

    @Override
    public void processReceiverPacket(SocketPacket receivePacket, SocketConnection packetSender) {
        try {
            final Packet packet = (Packet) receivePacket;
            // The result is parsed before posting, so the Runnable captures a finished value. Only
            // malformed JSON is caught; any other exception propagates out of this method.
            final WithdrawResult withdrawResult = GsonProvider.getGson().fromJson(packet.getBody(), WithdrawResult.class);
            TradeProxy.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    onWithdrawResult(withdrawResult);
                }
            });
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            TradeProxy.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    onError();
                }
            });
        }
    }

    @Override
    public void processSendFailPacket(SocketPacket sendPacket, SocketConnection packetSender) {
        TradeProxy.getInstance().post(new Runnable() {
            @Override
            public void run() {
                onError();
            }
        });
    }

    @Override
    public boolean shouldProcess(SocketPacket receivePacket) {
        // Only headers carrying command 15104 match.
        return ((Packet) receivePacket).header.command == CommandCode.NOTICE_WITHDRAW.getCode();
    }
}

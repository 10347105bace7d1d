/*
 * Handles deposit push notifications by decoding them into NoticeDepositResult for a subclass.
 * Packets are chosen by the NOTICE_DEPOSIT command code. onSuccess and onFailure are called
 * directly on the delivering thread, and onFailure is used for malformed JSON and for a failed
 * send.
 */
package com.belromex.trade2.callback;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.model.BasePacket;
import com.nortevio.socketConnection.model.SocketStatus;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.belromex.trade2.GsonProvider;
import com.belromex.trade2.model.result.NoticeDepositResult;
import com.belromex.trade2.protocol.CommandCode;
import com.belromex.trade2.protocol.Packet;

/**
 * 入金推送接口
 */
public abstract class NoticeDepositListener implements PacketListener {

    public abstract void onSuccess(NoticeDepositResult result);

    public abstract void onFailure();

    @Override
    public boolean shouldProcess(BasePacket receivePacket) {
        Packet packet = (Packet) receivePacket;
        // Non-Packet inputs throw ClassCastException at the cast before the code comparison.
        return packet.header.command == CommandCode.NOTICE_DEPOSIT.getCode();
    }

    @Override
    public void processReceiverPacket(BasePacket receivePacket, SocketStatus socketStatus) {
        try {
            Packet packet = (Packet) receivePacket;
            Gson gson = GsonProvider.getGson();
            // For any non-null gson the instanceof test is true, so the instrumented fromJson
            // runs.
            NoticeDepositResult result = !(gson instanceof Gson)
                    ? gson.fromJson(packet.body, NoticeDepositResult.class)
                    : NBSGsonInstrumentation.fromJson(gson, packet.body, NoticeDepositResult.class);
            onSuccess(result);
        } catch (JsonSyntaxException e) {
            // Other runtime exceptions are not caught here.
            e.printStackTrace();
            onFailure();
        }
    }

    @Override
    public void processSendFailPacket(BasePacket sendPacket, SocketStatus socketStatus) {
        onFailure();
    }
}

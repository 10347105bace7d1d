/*
 * Reacts to the server forcing a logout or dropping the connection. shouldProcess accepts two
 * command codes. processReceiverPacket decodes either body into NoticeDepositResult and calls
 * onSuccess directly on the calling thread, while malformed JSON or a failed send call onFailure
 * instead.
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
 * 强制登出或断开连接
 */
public abstract class ForceLogoutListener implements PacketListener {

    public abstract void onSuccess(NoticeDepositResult result);

    public abstract void onFailure();

    @Override
    public boolean shouldProcess(BasePacket receivePacket) {
        Packet packet = (Packet) receivePacket;
        // Two codes share this listener, EVENT_FORCE_LOGOUT and EVENT_DISCONNECT; the header
        // command is not passed on, so onSuccess sees only the decoded body and cannot tell which
        // one arrived.
        return packet.header.command == CommandCode.EVENT_FORCE_LOGOUT.getCode()
                || packet.header.command == CommandCode.EVENT_DISCONNECT.getCode();
    }

    @Override
    public void processReceiverPacket(BasePacket receivePacket, SocketStatus socketStatus) {
        try {
            Packet packet = (Packet) receivePacket;
            Gson gson = GsonProvider.getGson();
            // For any non-null gson the instanceof check is true, so the instrumented fromJson
            // decodes the body.
            NoticeDepositResult result = !(gson instanceof Gson)
                    ? gson.fromJson(packet.body, NoticeDepositResult.class)
                    : NBSGsonInstrumentation.fromJson(gson, packet.body, NoticeDepositResult.class);
            onSuccess(result);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            onFailure();
        }
    }

    @Override
    public void processSendFailPacket(BasePacket sendPacket, SocketStatus socketStatus) {
        onFailure();
    }
}

/*
 * Reports the outcome of a password change request to a subclass. Packets are chosen by the
 * EVENT_MODIFY_PASSWORD command code, and the body is decoded as a plain Result. Success,
 * malformed JSON and failed sends each reach the subclass through a Runnable posted to TradeProxy
 * instead of a direct call.
 */
package com.belromex.trade2.callback;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.model.BasePacket;
import com.nortevio.socketConnection.model.SocketStatus;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.belromex.trade2.GsonProvider;
import com.belromex.trade2.TradeProxy;
import com.belromex.trade2.model.result.Result;
import com.belromex.trade2.protocol.CommandCode;
import com.belromex.trade2.protocol.Packet;

/**
 * 修改密码接口
 */
public abstract class ModifyPasswordListener implements PacketListener {

    public abstract void onSuccess(Result result);

    public abstract void onFailure();

    @Override
    public boolean shouldProcess(BasePacket receivePacket) {
        Packet packet = (Packet) receivePacket;
        // The cast to Packet assumes the connection delivers only Packet instances.
        return packet.header.command == CommandCode.EVENT_MODIFY_PASSWORD.getCode();
    }

    @Override
    public void processReceiverPacket(BasePacket receivePacket, SocketStatus socketStatus) {
        try {
            Packet packet = (Packet) receivePacket;
            Gson gson = GsonProvider.getGson();
            // A non-null gson always passes the instanceof test, so parsing uses
            // NBSGsonInstrumentation; final lets the Runnable below capture result.
            final Result result = !(gson instanceof Gson)
                    ? gson.fromJson(packet.body, Result.class)
                    : NBSGsonInstrumentation.fromJson(gson, packet.body, Result.class);
            TradeProxy.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(result);
                }
            });
        } catch (JsonSyntaxException e) {
            // The stack trace is printed before onFailure is posted; only JsonSyntaxException is
            // caught.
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
    public void processSendFailPacket(BasePacket sendPacket, SocketStatus socketStatus) {
        // Send failures are posted the same way, so onFailure runs through TradeProxy on both
        // failure paths.
        TradeProxy.getInstance().post(new Runnable() {
            @Override
            public void run() {
                onFailure();
            }
        });
    }
}

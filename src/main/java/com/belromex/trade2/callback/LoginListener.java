/*
 * Handles trading login replies and reports them through onResult with an isAuto flag, which is
 * false for a LOGIN reply and true otherwise. shouldProcess admits only LOGIN packets here, while
 * processReceiverPacket also has a branch for any other command a subclass lets in. Both methods
 * that deliver outcomes are final, so subclasses shape behaviour only through shouldProcess and
 * the two callbacks.
 */
package com.belromex.trade2.callback;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.model.BasePacket;
import com.nortevio.socketConnection.model.SocketStatus;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.belromex.trade2.GsonProvider;
import com.belromex.trade2.model.result.LoginResult;
import com.belromex.trade2.model.result.Result;
import com.belromex.trade2.protocol.CommandCode;
import com.belromex.trade2.protocol.Packet;

/**
 * 交易登陆接口
 */
public abstract class LoginListener implements PacketListener {

    /**
     * result is a LoginResult when isAuto is false and a plain Result when isAuto is true.
     */
    public abstract void onResult(Result result, boolean isAuto);

    public abstract void onFailure();

    @Override
    public boolean shouldProcess(BasePacket receivePacket) {
        Packet packet = (Packet) receivePacket;
        return packet.header.command == CommandCode.LOGIN.getCode();
    }

    @Override
    public final void processReceiverPacket(BasePacket receivePacket, SocketStatus socketStatus) {
        try {
            Packet packet = (Packet) receivePacket;
            // Only a LOGIN packet is parsed as LoginResult and reported with isAuto false.
            if (packet.header.command == CommandCode.LOGIN.getCode()) {
                Gson gson = GsonProvider.getGson();
                // For any non-null gson the instanceof test holds, so NBSGsonInstrumentation
                // decodes the body.
                LoginResult result = !(gson instanceof Gson)
                        ? gson.fromJson(packet.body, LoginResult.class)
                        : NBSGsonInstrumentation.fromJson(gson, packet.body, LoginResult.class);
                onResult(result, false);
            } else {
                // Reached only for codes that a subclass's shouldProcess lets through; the body is
                // parsed as plain Result and reported with isAuto true.
                Gson gson = GsonProvider.getGson();
                Result result = !(gson instanceof Gson)
                        ? gson.fromJson(packet.body, Result.class)
                        : NBSGsonInstrumentation.fromJson(gson, packet.body, Result.class);
                onResult(result, true);
            }

        } catch (JsonSyntaxException e) {
            // Malformed JSON in either branch ends here and reports onFailure; onResult is not
            // called.
            e.printStackTrace();
            onFailure();
        }
    }

    @Override
    public final void processSendFailPacket(BasePacket sendPacket, SocketStatus socketStatus) {
        // A failed send reports onFailure with no result, called directly on this thread.
        onFailure();
    }
}

/*
 * Delivers the reply to a limit open-position order to a ResultCallback. As a packet listener
 * known to TradeProxy, it picks packets by the EVENT_OPEN_LIMIT code, decodes them into
 * EventOpenLimitResult and posts the callback through TradeProxy. It removes itself from
 * TradeProxy on malformed JSON or a failed send, but stays registered after a successful result.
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
import com.belromex.trade2.model.result.EventOpenLimitResult;
import com.belromex.trade2.protocol.CommandCode;
import com.belromex.trade2.protocol.Packet;

public class OpenLimitHandler implements PacketListener {
    /**
     * Package-private and not final, so it may be null or change after construction; both uses
     * check it for null.
     */
    ResultCallback<EventOpenLimitResult> listener;

    public OpenLimitHandler(ResultCallback<EventOpenLimitResult> listener) {
        this.listener = listener;
    }

    // Detaches this handler from the trade proxy
    private void unregister() {
        TradeProxy.getInstance().removePacketListener(OpenLimitHandler.this);
    }

    @Override
    public boolean shouldProcess(BasePacket receivePacket) {
        Packet packet = (Packet) receivePacket;
        return packet.header.command == CommandCode.EVENT_OPEN_LIMIT.getCode();
    }

    @Override
    public void processReceiverPacket(BasePacket receivePacket, SocketStatus socketStatus) {
        try {
            Packet packet = (Packet) receivePacket;
            Gson gson = GsonProvider.getGson();
            final EventOpenLimitResult result = !(gson instanceof Gson)
                    ? gson.fromJson(packet.body, EventOpenLimitResult.class)
                    : NBSGsonInstrumentation.fromJson(gson, packet.body, EventOpenLimitResult.class);
            // The outer check skips posting when there is no callback; the inner one, run later,
            // re-reads the field since it may have changed before the Runnable executes.
            if (listener != null) {
                TradeProxy.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onResult(result);
                        }
                    }
                });
            }
        } catch (JsonSyntaxException e) {
            // The callback is not notified of a parse failure; the handler only detaches itself.
            e.printStackTrace();
            unregister();
        }
    }

    @Override
    public void processSendFailPacket(BasePacket sendPacket, SocketStatus socketStatus) {
        unregister();
    }

}

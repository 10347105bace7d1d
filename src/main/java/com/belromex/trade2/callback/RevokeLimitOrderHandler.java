/*
 * Delivers the reply to a revoke-limit-order request to a ResultCallback. It matches
 * EVENT_REVOKE_LIMIT_ORDER packets, decodes the body into EventRevokeLimitResult and posts the
 * callback through TradeProxy. Malformed JSON or a failed send make it remove itself from
 * TradeProxy, and a successful result leaves it registered. RevokeLimitOrderListener matches the
 * same command code.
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
import com.belromex.trade2.model.result.EventRevokeLimitResult;
import com.belromex.trade2.protocol.CommandCode;
import com.belromex.trade2.protocol.Packet;

public class RevokeLimitOrderHandler implements PacketListener {
    /**
     * Package-private and mutable, so it may be null or be reassigned; both reads guard against
     * null.
     */
    ResultCallback<EventRevokeLimitResult> listener;

    public RevokeLimitOrderHandler(ResultCallback<EventRevokeLimitResult> listener) {
        this.listener = listener;
    }

    // Detaches this handler from the trade proxy
    private void unregister() {
        TradeProxy.getInstance().removePacketListener(RevokeLimitOrderHandler.this);
    }

    @Override
    public boolean shouldProcess(BasePacket receivePacket) {
        Packet packet = (Packet) receivePacket;
        return packet.header.command == CommandCode.EVENT_REVOKE_LIMIT_ORDER.getCode();
    }

    @Override
    public void processReceiverPacket(BasePacket receivePacket, SocketStatus socketStatus) {
        try {
            Packet packet = (Packet) receivePacket;
            Gson gson = GsonProvider.getGson();
            final EventRevokeLimitResult result = !(gson instanceof Gson)
                    ? gson.fromJson(packet.body, EventRevokeLimitResult.class)
                    : NBSGsonInstrumentation.fromJson(gson, packet.body, EventRevokeLimitResult.class);
            // The first check avoids posting when no callback is set; the second runs when the
            // Runnable executes and re-reads the field, which may have changed in between.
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
            // A parse failure reaches no callback; the handler just removes itself from
            // TradeProxy.
            e.printStackTrace();
            unregister();
        }
    }

    @Override
    public void processSendFailPacket(BasePacket sendPacket, SocketStatus socketStatus) {
        unregister();
    }
}

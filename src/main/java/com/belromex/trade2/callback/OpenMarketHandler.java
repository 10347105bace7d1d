/*
 * Passes the reply to a market open-position order to a ResultCallback. As a packet listener held
 * by TradeProxy, it matches EVENT_OPEN_MARKET packets, decodes them into EventOpenMarketResult and
 * posts the callback through TradeProxy. On malformed JSON or a failed send it removes itself from
 * TradeProxy, while a successful result leaves it registered.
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
import com.belromex.trade2.model.result.EventOpenMarketResult;
import com.belromex.trade2.protocol.CommandCode;
import com.belromex.trade2.protocol.Packet;

public class OpenMarketHandler implements PacketListener {
    /**
     * Not final and visible within the package, so it can be null or be replaced; each read checks
     * it for null first.
     */
    ResultCallback<EventOpenMarketResult> listener;

    public OpenMarketHandler(ResultCallback<EventOpenMarketResult> listener) {
        this.listener = listener;
    }

    // Detaches this handler from the trade proxy
    private void unregister() {
        TradeProxy.getInstance().removePacketListener(OpenMarketHandler.this);
    }


    @Override
    public boolean shouldProcess(BasePacket receivePacket) {
        Packet packet = (Packet) receivePacket;
        return packet.header.command == CommandCode.EVENT_OPEN_MARKET.getCode();
    }

    @Override
    public void processReceiverPacket(BasePacket receivePacket, SocketStatus socketStatus) {
        try {
            Packet packet = (Packet) receivePacket;
            Gson gson = GsonProvider.getGson();
            final EventOpenMarketResult result = !(gson instanceof Gson)
                    ? gson.fromJson(packet.body, EventOpenMarketResult.class)
                    : NBSGsonInstrumentation.fromJson(gson, packet.body, EventOpenMarketResult.class);
            // Checked once before posting so no empty Runnable is queued, and again inside run
            // because the field is read later, when it may have been set to null.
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
            // No callback is made on a parse failure; the handler only unregisters.
            e.printStackTrace();
            unregister();
        }
    }

    @Override
    public void processSendFailPacket(BasePacket sendPacket, SocketStatus socketStatus) {
        unregister();
    }

}

/*
 * Builds incoming Packets from the socket stream and supplies the heartbeat packet. buildPacket
 * reads a PacketHeader and rejects a length below the 20 header bytes. It then reads the length
 * minus 20 remaining bytes as the UTF-8 body, so a header length of 22 yields a 2-byte body.
 */
package com.belromex.trade2.protocol;

import android.content.Context;

import com.nortevio.socketConnection.core.SocketPacket;
import com.nortevio.socketConnection.core.SocketPacketFactory;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.BufferedSource;

public class PacketFactory implements SocketPacketFactory {
    private final String factoryName = "TradePacketFactory";
    private Context context;

    public PacketFactory(Context context) {
        this.context = context;
    }

    @Override
    public SocketPacket buildPacket(BufferedSource source) throws IOException {
        Packet packet = new Packet();
        packet.header = PacketHeader.read(source);
        if (packet.header.length < 20) {
            throw new IOException("Invalid packet length: " + packet.header.length);
        }
        packet.body = source.readString(packet.header.length - 20, Charset.forName("utf-8"));
        return packet;
    }

    @Override
    public SocketPacket getHeartBeat() {
        return new Packet.PacketBuilder()
                .withCommand(CommandCode.HEART_HEAT.getCode())
                .build();
    }

    @Override
    public SocketPacket getAuthPacket() {
        // This factory supplies no auth packet.
        return null;
    }
}

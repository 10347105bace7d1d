/*
 * Builds packets for the socket layer: it decodes incoming frames into Packets with a header and a
 * UTF-8 string body, and creates the outgoing authentication packet from the stored user token and
 * the heartbeat packet sent under the PUMP command.
 */
package com.nortevio.im.protocol;

import android.content.Context;

import com.nortevio.im.model.AuthMessage;
import com.nortevio.im.model.Empty;
import com.nortevio.socketConnection.core.SocketPacket;
import com.nortevio.socketConnection.core.SocketPacketFactory;
import com.nortevio.tools.UserHelper;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.BufferedSource;

public class PacketFactory implements SocketPacketFactory {

    private Context context;

    public PacketFactory(Context context) {
        this.context = context;
    }

    @Override
    public SocketPacket buildPacket(BufferedSource buffer) throws IOException {
        Packet.Header header = Packet.buildHeader(buffer);
        Packet packet = null;
        // A null header yields a null packet, and no body bytes are read.
        if (header == null) {
            return packet;
        }
        packet = new Packet();
        packet.setHeader(header);
        // Reads exactly header.length bytes and decodes them as UTF-8.
        String body = buffer.readString(header.length, Charset.forName("utf-8"));
        packet.setBody(body);
        return packet;
    }

    @Override
    public SocketPacket getAuthPacket() {
        // The token is read on every call, so each auth packet carries the token current at that
        // time.
        String token = UserHelper.getInstance(context).getToken();
        AuthMessage authMessage = new AuthMessage(token);
        return new Packet.PacketBuilder<AuthMessage>()
                .withCommand(Command.AUTH)
                .withContent(authMessage)
                .build();
    }

    @Override
    public SocketPacket getHeartBeat() {
        return new Packet.PacketBuilder<Empty>().withCommand(Command.PUMP).withContent(new Empty()).build();
    }
}

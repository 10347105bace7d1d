/*
 * Supplies the socket layer with IM-protocol packets. Heartbeats are PUMP packets with empty
 * content, and auth packets are AUTH packets carrying the user's token. Incoming packets are
 * parsed from a stream by reading a header first, then a body whose size the header gives.
 */
package com.nortevio.im.network;

import android.content.Context;

import com.nortevio.im.model.AuthMessage;
import com.nortevio.im.model.Empty;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.PacketFactory;
import com.nortevio.tools.UserHelper;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.BufferedSource;

public class ImPacketFactory implements PacketFactory{

    private Context context;

    public ImPacketFactory(Context context){
        this.context = context ;
    }

    @Override
    public Packet getHeartBeat() {
        return new ImPacket.PacketBuilder().withCommand(Command.PUMP).withContent(new Empty()).build();
    }

    @Override
    public Packet getAuthPacket() {
        // The token is read on every call, so each auth packet carries whatever token is stored at
        // that moment.
        String token = UserHelper.getInstance(context).getToken();
        return new ImPacket.PacketBuilder().withCommand(Command.AUTH).withContent(new AuthMessage(token)).build();
    }

    @Override
    public Packet buildPacket(BufferedSource source) throws IOException {
        ImPacket.Header header = ImPacket.buildHeader(source);
        // When no header can be built, no body bytes are consumed and the caller receives null
        // instead of a packet.
        if (header == null) {
            return null;
        }
        ImPacket packet = new ImPacket();
        packet.setHeader(header);
        // header.length counts bytes, not characters. Okio throws EOFException if the stream ends
        // before that many bytes arrive.
        String body = source.readString(header.length, Charset.forName("utf-8"));
        packet.setBody(body);
        return packet;
    }
}

/*
 * Supplies the connection library with heartbeats, frames decoded from the socket stream, and a
 * login packet built from stored credentials. Decoding reads the 20-byte header, then wLen minus
 * 20 bytes of UTF-8 JSON, the same steps as TradePacket.build.
 */
package com.belromex.trade2.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.PacketFactory;
import com.belromex.trade2.TradeHelper;
import com.belromex.trade2.model.Parameter;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.BufferedSource;

public class TradePacketFactory implements PacketFactory {

    private final String TAG = "TradePacketFactory";
    private Context context;

    public TradePacketFactory(Context context) {
        this.context = context;
    }

    @Override
    public Packet getHeartBeat() {
        // Each call builds a new packet with its own sequence number and an empty {} body.
        return new TradePacket.PacketBuilder()
                .withWCmd(Command.HEART_HEAT.getId())
                .build();
    }

    @Override
    public Packet buildPacket(BufferedSource source) throws IOException {
        TradePacket packet = new TradePacket();
        packet.header = Header.build(source);
        packet.jsonContent = source.readString(packet.header.wLen - 20, Charset.forName("utf-8"));
        return packet;
    }

    @Override
    public Packet getAuthPacket() {
        // Stays null unless both stored values are non-empty; TextUtils.isEmpty treats null and ""
        // alike, so a missing token or account yields no auth packet.
        TradePacket packet = null;

        String token = TradeHelper.getLoginToken(context);
        String account = TradeHelper.getLoginAccount(context);

        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(account)) {
            Parameter.LoginParameter paramter = new Parameter.LoginParameter();
            paramter.loginAccount = account;
            // The stored login token is sent in the tradePassword field.
            paramter.tradePassword = token;
            Log.d(TAG, "auth -> login packet");
            packet = new TradePacket.PacketBuilder()
                    .withWCmd(Command.LOGIN.getId())
                    .withContent(paramter.toJson())
                    .build();
        }
        return packet;
    }
}

package com.belromex.trade2.protocol;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okio.Buffer;

/**
 * The frame that Packet writes is the frame that PacketFactory reads: the header's length counts the 20 header
 * bytes and the UTF-8 body, and 16-bit fields above 32767 come back unsigned.
 */
public class PacketFactoryTest {

    @Test
    public void frameRoundTripKeepsUnsignedCommandAndUtf8Body() throws IOException {
        String body = "{\"msg\":\"交易\"}";
        Packet sent = new Packet.PacketBuilder()
                .withCommand(CommandCode.QUERY_USER_DETAIL.getCode())
                .withBody(body)
                .build();
        byte[] bytes = sent.toBytes();
        assertEquals(20 + body.getBytes(StandardCharsets.UTF_8).length, bytes.length);

        Packet received = (Packet) new PacketFactory(null).buildPacket(new Buffer().write(bytes));
        assertEquals(60001, received.header.command);
        assertEquals(bytes.length, received.header.length);
        assertEquals(sent.getPacketId(), received.getPacketId());
        assertEquals(body, received.getBody());
    }

    @Test(expected = IOException.class)
    public void lengthShorterThanTheHeaderIsRefused() throws IOException {
        Buffer frame = new Buffer();
        frame.writeByte(-1).writeByte(0).writeByte(0).writeByte(0);
        frame.writeShort(12).writeShort(10001).writeShort(1).writeShort(0).writeInt(0).writeShort(0).writeShort(0);
        new PacketFactory(null).buildPacket(frame);
    }
}

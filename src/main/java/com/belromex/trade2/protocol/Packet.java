/*
 * Models one trade protocol packet as a 20-byte big-endian header followed by a UTF-8 JSON body.
 * PacketBuilder creates the header with a fresh shared sequence number and keeps header.length in
 * step with the body. toBytes writes the header and then the body. The other overrides answer from
 * the header's command, sequence and sub-packet fields.
 */
package com.belromex.trade2.protocol;

import com.nortevio.socketConnection.core.SocketPacket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okio.BufferedSink;
import okio.ByteString;
import okio.Okio;

public class Packet extends SocketPacket {

    public PacketHeader header;
    public String body;
    private static short sequenceCounter = 0;

    private void writeHeader(BufferedSink sink) throws IOException {
        sink.writeByte(header.headerVersion);
        sink.writeByte(header.headerType);
        sink.writeByte(header.headerFlags);
        sink.writeByte(header.headerReserved);
        sink.writeShort((short) header.length);
        sink.writeShort((short) header.command);
        sink.writeShort((short) header.sequence);
        sink.writeShort((short) header.status);
        // The four single bytes, four shorts, this int and the two shorts below add up to the 20
        // header bytes counted in withBody and PacketFactory.
        sink.writeInt((int) header.extra);
        sink.writeShort((short) header.subPacketCount);
        sink.writeShort((short) header.subPacketIndex);
    }

    private static synchronized short nextSequence() {
        // Yields 0 through 32766 and then restarts at 0. The value 32767 is never handed out,
        // because the counter is reset before it is returned.
        if (sequenceCounter == Short.MAX_VALUE) {
            sequenceCounter = 0;
        }
        return sequenceCounter++;
    }

    /**
     * 当前是不是交易登录协议
     */
    @Override
    public boolean isAuthPacket() {
        return header.command == CommandCode.LOGIN.getCode();
    }

    @Override
    public boolean isHeartBeatPacket() {
        return (header.command == CommandCode.HEART_HEAT.getCode() || header.command == CommandCode.EVENT_HEART_HEAT.getCode());
    }

    @Override
    public boolean isShouldWaitAuth() {
        return header.command != CommandCode.LOGIN.getCode();
    }

    @Override
    public byte[] toBytes() {
        BufferedSink sink = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            sink = Okio.buffer(Okio.sink(outputStream));
            writeHeader(sink);
            if (body != null) {
                ByteString bodyBytes = ByteString.encodeUtf8(body);
                sink.write(bodyBytes);
            }
            sink.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (sink != null) {
                try {
                    sink.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // If writing failed, whatever had reached the stream is returned. With a null body, the
        // result is the header alone.
        return outputStream.toByteArray();
    }

    @Override
    public String getPacketId() {
        return header.command + "_" + header.sequence;
    }

    @Override
    public boolean hasNextSubPacket() {
        // With 3 sub-packets, indexes 0 and 1 give true and index 2 gives false. A count of 0 or 1
        // always gives false.
        return header.subPacketCount > 1 && header.subPacketIndex < (header.subPacketCount - 1);
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public void setBody(String body) {
        this.body = body;
    }


    public static class PacketBuilder {
        private Packet packet;

        public PacketBuilder() {
            packet = new Packet();
        }

        public PacketBuilder withCommand(int command) {
            if (packet.header == null) {
                packet.header = new PacketHeader();
                // A sequence is taken only when the header is first created, so calling
                // withCommand again keeps the original number.
                packet.header.sequence = nextSequence();
            }
            packet.header.headerVersion = -1;
            packet.header.command = command;
            // Resets the body to an empty JSON object, so withBody must follow withCommand to set
            // real content.
            return withBody("{}");
        }

        public PacketBuilder withBody(String body) {
            if (packet.header == null) {
                throw new RuntimeException("Header must be set before content");
            }
            packet.setBody(body);
            // 包总长度 = 20 字节包头 + 包体
            packet.header.length = 20 + ByteString.encodeUtf8(body).size();
            return this;
        }

        public Packet build() {
            return packet;
        }


    }

    @Override
    public String toString() {
        return "wCmd: " + CommandCode.fromCode(header.command).name()
                + ", packetId: " + getPacketId()
                + ", wSeq: " + header.sequence
                + ", body: " + body;
    }

}

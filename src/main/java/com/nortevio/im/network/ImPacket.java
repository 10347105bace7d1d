package com.nortevio.im.network;

import com.nortevio.socketConnection.network.Packet;
import com.nortevio.ytxcommon.model.Jsonable;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.BufferedSource;

/**
 * One IM message of the network connection: a 10-byte big-endian header (u16 command, u16 sequence, u16 status code, u32 body length)
 * followed by the UTF-8 JSON body. Replies carry the command and sequence of their request and status 200 when it
 * succeeded.
 */
public class ImPacket<T extends Jsonable> extends Packet<T> {

    private static final Charset UTF_8 = Charset.forName("utf-8");
    private static short sequenceCounter;

    private Header header;
    private String body;
    private T content;

    public static class Header {
        public Command cmd;
        public int sequence;
        public int statusCode;
        /**
         * Body length in bytes.
         */
        public int length;
    }

    private static synchronized short nextSequence() {
        if (sequenceCounter == Short.MAX_VALUE) {
            sequenceCounter = 0;
        }
        return ++sequenceCounter;
    }

    public static Header buildHeader(BufferedSource source) throws IOException {
        Header header = new Header();
        header.cmd = Command.fromValue(source.readShort());
        header.sequence = source.readShort() & 0xffff;
        header.statusCode = source.readShort() & 0xffff;
        header.length = source.readInt();
        return header;
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public boolean isHeartBeatPacket() {
        return header.cmd == Command.PUMP;
    }

    @Override
    public boolean isAuthPacket() {
        return header.cmd == Command.AUTH;
    }

    @Override
    public boolean isShouldWaitAuth() {
        return header.cmd != Command.AUTH && header.cmd != Command.PUMP;
    }

    @Override
    public byte[] toBytes() {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(UTF_8);
        Buffer buffer = new Buffer();
        buffer.writeShort(header.cmd.getValue());
        buffer.writeShort(header.sequence);
        buffer.writeShort(header.statusCode);
        buffer.writeInt(bytes.length);
        buffer.write(bytes);
        return buffer.readByteArray();
    }

    @Override
    public String getPacketId() {
        return header.cmd.getValue() + "_" + header.sequence;
    }

    @Override
    public boolean hasNextSubPacket() {
        return false;
    }

    public static class PacketBuilder<T extends Jsonable> {
        private final ImPacket<T> packet = new ImPacket<>();

        public PacketBuilder<T> withCommand(Command command) {
            packet.header = new Header();
            packet.header.cmd = command;
            packet.header.sequence = nextSequence();
            return this;
        }

        public PacketBuilder<T> withContent(T content) {
            packet.content = content;
            packet.body = content.toJson();
            packet.header.length = packet.body.getBytes(UTF_8).length;
            return this;
        }

        public ImPacket<T> build() {
            return packet;
        }
    }
}

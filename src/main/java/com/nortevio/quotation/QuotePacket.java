package com.nortevio.quotation;

import com.nortevio.socketConnection.core.SocketPacket;

import java.nio.charset.Charset;

import okio.Buffer;
import okio.BufferedSource;

/**
 * One message of the quote push socket: an 8-byte big-endian header (u16 command, u16 sequence, u32 body length)
 * followed by a UTF-8 JSON body. Replies carry the command and sequence of their request.
 */
public class QuotePacket extends SocketPacket<Object> {

    public static final int HEADER_LENGTH = 8;

    /** Client version; the reply opens the connection for the other commands. */
    public static final int HELLO = 1;
    public static final int HEARTBEAT = 2;
    /** Body {"sids": [...]}: the categories whose quotes the server pushes; replaces the earlier ones. */
    public static final int SUBSCRIBE = 10;
    public static final int UNSUBSCRIBE = 11;
    /** Body {"timestamp": t}; the reply carries the list and its timestamp, or no list when t is current. */
    public static final int CATEGORIES = 20;
    /** Pushed: one quote. */
    public static final int QUOTE = 30;
    /** Pushed: one Qiankun signal. */
    public static final int QIANKUN = 31;

    private static short sequenceCounter;

    public int command;
    public int sequence;
    public String body;

    public QuotePacket() {
    }

    public QuotePacket(int command, String body) {
        this.command = command;
        this.sequence = nextSequence();
        this.body = body;
    }

    private static synchronized short nextSequence() {
        if (sequenceCounter == Short.MAX_VALUE) {
            sequenceCounter = 0;
        }
        return ++sequenceCounter;
    }

    public static QuotePacket read(BufferedSource source) throws java.io.IOException {
        QuotePacket packet = new QuotePacket();
        packet.command = source.readShort() & 0xffff;
        packet.sequence = source.readShort() & 0xffff;
        long length = source.readInt() & 0xffffffffL;
        packet.body = source.readString(length, Charset.forName("utf-8"));
        return packet;
    }

    @Override
    public boolean isHeartBeatPacket() {
        return command == HEARTBEAT;
    }

    @Override
    public boolean isAuthPacket() {
        return command == HELLO;
    }

    @Override
    public boolean isShouldWaitAuth() {
        return command != HELLO;
    }

    @Override
    public byte[] toBytes() {
        Buffer buffer = new Buffer();
        byte[] bytes = body == null ? new byte[0] : body.getBytes(Charset.forName("utf-8"));
        buffer.writeShort(command);
        buffer.writeShort(sequence);
        buffer.writeInt(bytes.length);
        buffer.write(bytes);
        return buffer.readByteArray();
    }

    @Override
    public String getPacketId() {
        return command + "_" + sequence;
    }

    @Override
    public boolean hasNextSubPacket() {
        return false;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public void setBody(String body) {
        this.body = body;
    }
}

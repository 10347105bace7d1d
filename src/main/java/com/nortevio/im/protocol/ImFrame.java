package com.nortevio.im.protocol;

import com.nortevio.ytxcommon.model.Jsonable;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.function.Function;

import okio.Buffer;
import okio.BufferedSource;

/**
 * The body of both IM packets, {@link Packet} and com.nortevio.im.network.ImPacket (a network packet, so either
 * serves the core and the network connection): a 10-byte big-endian header (u16 command, u16 sequence, u16 status
 * code, u32 body length) followed by the UTF-8 JSON body. Replies carry the command and sequence of their request and
 * status 200 when it succeeded. C is the packet's command enum; both enums give the same values.
 */
public abstract class ImFrame<T extends Jsonable, C> extends com.nortevio.socketConnection.network.Packet<T> {

    private static final Charset UTF_8 = Charset.forName("utf-8");
    private static short sequenceCounter;

    private String body;
    private T content;

    public static class Head<C> {
        public C cmd;
        public int sequence;
        public int statusCode;
        /**
         * Body length in bytes.
         */
        public int length;
    }

    protected abstract Head<C> head();

    protected abstract short value(C cmd);

    private static synchronized short nextSequence() {
        if (sequenceCounter == Short.MAX_VALUE) {
            sequenceCounter = 0;
        }
        return ++sequenceCounter;
    }

    protected static <H extends Head<C>, C> H readHeader(H header, BufferedSource source, Function<Short, C> command)
            throws IOException {
        header.cmd = command.apply(source.readShort());
        header.sequence = source.readShort() & 0xffff;
        header.statusCode = source.readShort() & 0xffff;
        header.length = source.readInt();
        return header;
    }

    /**
     * A request's header: the command and the next sequence.
     */
    protected static <H extends Head<C>, C> H newHeader(H header, C command) {
        header.cmd = command;
        header.sequence = nextSequence();
        return header;
    }

    protected void fill(T content) {
        this.content = content;
        body = content.toJson();
        head().length = body.getBytes(UTF_8).length;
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
        return value(head().cmd) == Command.PUMP.getValue();
    }

    @Override
    public boolean isAuthPacket() {
        return value(head().cmd) == Command.AUTH.getValue();
    }

    @Override
    public boolean isShouldWaitAuth() {
        return !isAuthPacket() && !isHeartBeatPacket();
    }

    @Override
    public byte[] toBytes() {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(UTF_8);
        Buffer buffer = new Buffer();
        buffer.writeShort(value(head().cmd));
        buffer.writeShort(head().sequence);
        buffer.writeShort(head().statusCode);
        buffer.writeInt(bytes.length);
        buffer.write(bytes);
        return buffer.readByteArray();
    }

    @Override
    public boolean isOk() {
        return head().statusCode == 200;
    }

    @Override
    public String getPacketId() {
        return value(head().cmd) + "_" + head().sequence;
    }

    @Override
    public boolean hasNextSubPacket() {
        return false;
    }
}

/*
 * Binds the shared IM frame format to the Command enum of the network package: this subclass only
 * supplies the header holder and the command-to-short mapping, while encoding, body filling, the
 * status check and the packet id come from ImFrame. Incoming packets start with buildHeader
 * reading the header fields off the stream. Outgoing ones are made with PacketBuilder, where
 * withCommand has to come before withContent because fill writes the body length into the header
 * that withCommand creates.
 */
package com.nortevio.im.network;

import com.nortevio.im.protocol.ImFrame;
import com.nortevio.ytxcommon.model.Jsonable;

import java.io.IOException;

import okio.BufferedSource;

/**
 * One IM message of the network connection (see {@link ImFrame}) with the commands of this package.
 */
public class ImPacket<T extends Jsonable> extends ImFrame<T, Command> {

    private Header header;

    public static class Header extends Head<Command> {
    }

    /**
     * Consumes only the header fields; the body bytes that follow are left on the source for the
     * caller.
     */
    public static Header buildHeader(BufferedSource source) throws IOException {
        return readHeader(new Header(), source, Command::fromValue);
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    @Override
    protected Head<Command> head() {
        return header;
    }

    @Override
    protected short value(Command cmd) {
        return cmd.getValue();
    }

    public static class PacketBuilder<T extends Jsonable> {
        private final ImPacket<T> packet = new ImPacket<>();

        public PacketBuilder<T> withCommand(Command command) {
            packet.header = newHeader(new Header(), command);
            return this;
        }

        public PacketBuilder<T> withContent(T content) {
            packet.fill(content);
            return this;
        }

        public ImPacket<T> build() {
            return packet;
        }
    }
}

/*
 * Represents one frame of the trade protocol: a Header followed by a UTF-8 JSON body whose byte
 * length plus 20 is stored in wLen. Incoming frames are read by build, outgoing ones are assembled
 * with PacketBuilder, which stamps a process-wide sequence number and keeps wLen in step with the
 * body, and toBytes serialises them. The header's command code drives the heartbeat, auth and
 * packet id answers.
 */
package com.belromex.trade2.network;

import com.nortevio.socketConnection.network.Packet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

public class TradePacket extends Packet {

    private static final String TAG = "Packet";
    public static final byte START_FLAG = -1;
    public static final String EMPTY_CONTENT = "{}";

    public Header header;
    public String jsonContent;

    private static short sequence = 0;  //生成数据包顺序计数器

    /**
     * Returns then increments, wrapping to 0 once the counter reaches Short.MAX_VALUE, so issued
     * values run 0..32766; synchronized keeps concurrent builders from getting the same number.
     */
    private synchronized static short nextSequence() {
        if (sequence == Short.MAX_VALUE) sequence = 0;
        return sequence++;
    }

    public static TradePacket build(BufferedSource buffer) throws IOException {
        TradePacket packet = new TradePacket();
        packet.header = Header.build(buffer);
        // The 20 subtracted is the header size, so wLen 22 reads a 2-byte body such as {}.
        packet.jsonContent = buffer.readString(packet.header.wLen - 20, Charset.forName("utf-8"));
        return packet;
    }

    @Override
    public String getBody() {
        return jsonContent;
    }

    @Override
    public void setBody(String body) {
        this.jsonContent = body;
    }

    /**
     * Writes header then body; wLen is taken as stored, not recomputed from jsonContent. An
     * IOException is printed and the bytes written so far are returned.
     */
    @Override
    public byte[] toBytes() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        BufferedSink buffer = null;
        try {
            buffer = Okio.buffer(Okio.sink(stream));
            writeHeader(buffer);
            if (jsonContent != null) {
                ByteString source = ByteString.encodeUtf8(jsonContent);
                buffer.write(source);
            }
            buffer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stream.toByteArray();
    }

    private void writeHeader(BufferedSink buffer) throws IOException {
        buffer.writeByte(header.bStartFlag);
        buffer.writeByte(header.bVer);
        buffer.writeByte(header.bEncryptFlag);
        buffer.writeByte(header.bFrag);
        // Casting keeps the low 16 bits, so 65535 goes out as 0xFFFF and Header.build reads it
        // back as 65535.
        buffer.writeShort((short) header.wLen);
        buffer.writeShort((short) header.wCmd);
        buffer.writeShort((short) header.wSeq);
        buffer.writeShort((short) header.wCrc);
        buffer.writeInt((int) header.dwSID);
        buffer.writeShort((short) header.wTotal);
        buffer.writeShort((short) header.wCurSeq);
    }

    @Override
    public String getPacketId() {
        // Example: command 11011 with sequence 7 gives "11011_7".
        return header.wCmd + "_" + header.wSeq;
    }

    public int getSequence() {
        return header.wSeq;
    }

    @Override
    public boolean isHeartBeatPacket() {
        return header.wCmd == Command.HEART_HEAT.getId() || header.wCmd == Command.EVENT_HEART_HEAT.getId();
    }

    @Override
    public boolean isAuthPacket() {
        return header.wCmd == Command.LOGIN.getId();
    }

    @Override
    public boolean isShouldWaitAuth() {
        return header.wCmd != Command.LOGIN.getId();
    }

    @Override
    public boolean hasNextSubPacket() {
        // wCurSeq is zero-based: with wTotal 3, pieces 0 and 1 report more to come and piece 2
        // does not; wTotal 0 or 1 means no splitting.
        return header.wTotal > 1 && header.wCurSeq < header.wTotal - 1;
    }

    @Override
    public String toString() {
        return "wCmd: " + Command.fromId(header.wCmd).name() + ", packetId: " + getPacketId() + ", wSeq: " + header.wSeq + ", body: " + jsonContent;
    }

    /**
     * Wraps a single TradePacket, so build returns the same instance each time and later builder
     * calls alter it.
     */
    public static class PacketBuilder {

        private TradePacket packet = new TradePacket();

        public PacketBuilder withHeader(Header header) {
            this.packet.header = header;
            // Any wSeq in the supplied header is replaced with a fresh sequence number.
            this.packet.header.wSeq = nextSequence();
            return this;
        }

        public PacketBuilder withWCmd(int wCmd) {
            if (this.packet.header == null) {
                this.packet.header = new Header();
                this.packet.header.wSeq = nextSequence();
            }
            this.packet.header.bStartFlag = START_FLAG;
            this.packet.header.wCmd = wCmd;
            // Defaults the body to {} (wLen 22); a following withContent call replaces it.
            return withContent(EMPTY_CONTENT);
        }

        public PacketBuilder withContent(String content) {
            if (this.packet.header == null)
                throw new RuntimeException("Header must be set before content");
            this.packet.jsonContent = content;
            // Length is counted in UTF-8 bytes, not chars: a body of one CJK character adds 3,
            // giving wLen 23.
            this.packet.header.wLen = ByteString.encodeUtf8(content).size() + 20;
            return this;
        }

        public TradePacket build() {
            return packet;
        }

    }
}

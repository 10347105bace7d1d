/*
 * Holds the fixed 20-byte packet header and parses it from a stream in the same field order that
 * Packet.writeHeader uses.
 */
package com.belromex.trade2.protocol;

import java.io.IOException;

import okio.BufferedSource;

public class PacketHeader {

    public byte headerVersion;
    public byte headerType;
    public byte headerFlags;
    public byte headerReserved;
    public int length;  //包总长度
    public int command; //包标识
    public int sequence; //序列号，用来标识唯一包
    public int status;
    public long extra;
    public int subPacketCount;//包的数量
    public int subPacketIndex;//本包为第几个包，从0开始编号

    public static PacketHeader read(BufferedSource source) throws IOException {
        PacketHeader header = new PacketHeader();

        header.headerVersion = source.readByte();
        header.headerType = source.readByte();
        header.headerFlags = source.readByte();
        header.headerReserved = source.readByte();
        // Masking with 0xFFFF reads each 16-bit field as unsigned, so a raw short of -1 becomes
        // 65535.
        header.length = source.readShort() & 0xFFFF;
        header.command = source.readShort() & 0xFFFF;
        header.sequence = source.readShort() & 0xFFFF;
        header.status = source.readShort() & 0xFFFF;
        // This int is not masked, so values with the top bit set stay negative after widening to
        // long.
        header.extra = source.readInt();
        header.subPacketCount = source.readShort() & 0xFFFF;
        header.subPacketIndex = source.readShort() & 0xFFFF;
        return header;
    }
}

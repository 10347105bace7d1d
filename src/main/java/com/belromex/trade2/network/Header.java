/*
 * Decodes the fixed 20-byte frame header from an okio source: four single bytes, four 16-bit
 * fields, one 32-bit field and two more 16-bit fields, read big-endian in that order. The order
 * must match TradePacket.writeHeader, which writes the same fields back.
 */
package com.belromex.trade2.network;

import java.io.IOException;

import okio.BufferedSource;

/**
 * socket 数据头
 */

public class Header {
    public byte bStartFlag; //开始标识
    public byte bVer;   //版本
    public byte bEncryptFlag;   //加密标识
    public byte bFrag;
    public int wLen;   //报文长度
    public int wCmd;  //请求命令
    public int wSeq; //流水号
    public int wCrc; //校验和
    public long dwSID;
    public int wTotal;  //分包总数
    public int wCurSeq; //分包序号

    public static Header build(BufferedSource buffer) throws IOException {
        Header header = new Header();
        header.bStartFlag = buffer.readByte();
        header.bVer = buffer.readByte();
        header.bEncryptFlag = buffer.readByte();
        header.bFrag = buffer.readByte();
        // Masking turns the signed short into 0..65535, so a raw 0xFFFF read as -1 becomes 65535.
        header.wLen = buffer.readShort() & 0xFFFF;
        header.wCmd = buffer.readShort() & 0xFFFF;
        header.wSeq = buffer.readShort() & 0xFFFF;
        header.wCrc = buffer.readShort() & 0xFFFF;
        header.dwSID = buffer.readInt() & 0xFFFFFFFFL;
        header.wTotal = buffer.readShort() & 0xFFFF;
        header.wCurSeq = buffer.readShort() & 0xFFFF;
        return header;
    }

}

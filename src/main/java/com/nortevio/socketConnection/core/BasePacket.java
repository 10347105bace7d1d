package com.nortevio.socketConnection.core;

/**
 * A packet as the connection handles it: how to write it, how replies are matched to it (packet id) and whether it
 * waits for authentication. The connection marks a sent packet expired when no reply came within the send timeout
 * after all resends.
 */
public abstract class BasePacket extends com.nortevio.socketConnection.model.BasePacket {

    private volatile boolean expread;

    public abstract boolean isHeartBeatPacket();

    public abstract boolean isAuthPacket();

    /**
     * 是否需要等认证通过后再发送
     */
    public abstract boolean isShouldWaitAuth();

    public abstract byte[] toBytes();

    /**
     * Replies carry the id of their request.
     */
    public abstract String getPacketId();

    /**
     * True while more fragments of the same packet follow.
     */
    public abstract boolean hasNextSubPacket();

    public abstract String getBody();

    public abstract void setBody(String body);

    /**
     * False for a reply the server refused: the connection hands it to its listeners' send-fail path.
     */
    public boolean isOk() {
        return true;
    }

    /**
     * True when the packet was given up because no reply came in time.
     */
    public boolean isExpread() {
        return expread;
    }

    void setExpread(boolean expread) {
        this.expread = expread;
    }
}

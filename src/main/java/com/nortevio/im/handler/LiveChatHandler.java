/*
 * Receives LIVE_CHAT pushes, parses the body into a LiveChat and hands it straight to onLiveChat
 * on the thread that delivered the packet.
 */
package com.nortevio.im.handler;

import android.content.Context;

import com.nortevio.im.model.LiveChat;
import com.nortevio.im.protocol.Command;
import com.nortevio.im.protocol.Packet;
import com.nortevio.socketConnection.core.SocketConnection;
import com.nortevio.socketConnection.core.SocketPacket;

public abstract class LiveChatHandler extends MessageHandler<LiveChat> {

    protected LiveChatHandler(Context context) {
        super(context);
    }

    @Override
    public LiveChat getContent(String rawContent) {
        return LiveChat.fromJson(rawContent);
    }

    /**
     * 收到新的LiveChat
     */
    public abstract void onLiveChat(LiveChat liveChat);

    @Override
    public void onProcess(LiveChat liveChat, SocketConnection connection) {
        // No null check: whatever LiveChat.fromJson returned is passed on.
        onLiveChat(liveChat);
    }

    @Override
    public boolean shouldProcess(SocketPacket packet) {
        // Uses the raw SocketPacket type, so it accepts any payload and decides by the header
        // command alone.
        return ((Packet) packet).getHeader().cmd == Command.LIVE_CHAT;
    }
}

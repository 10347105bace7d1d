/*
 * Handles LIVE_CHAT packets by parsing the body into a LiveChat and passing it unchanged to
 * onLiveChat.
 */
package com.nortevio.im.listener;

import android.content.Context;

import com.nortevio.im.model.LiveChat;
import com.nortevio.im.network.Command;
import com.nortevio.im.network.ImPacket;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;

public abstract class LiveChatListener extends BasePacketListener<LiveChat> {

    protected LiveChatListener(Context context) {
        super(context);
    }

    /**
     * This is declared with a raw Packet parameter. The check only reads the header cmd after the
     * cast.
     */
    @Override
    public boolean shouldProcess(Packet packet) {
        ImPacket<LiveChat> imPacket = (ImPacket<LiveChat>) packet;
        return imPacket.getHeader().cmd == Command.LIVE_CHAT;
    }

    @Override
    public void onProcess(LiveChat liveChat, SocketConnection socketConnection) {
        onLiveChat(liveChat);
    }


    public abstract void onLiveChat(LiveChat liveChat);

    @Override
    public LiveChat getContent(String body) {
        return LiveChat.fromJson(body);
    }

}

/*
 * Handles FETCH_MESSAGE replies by parsing the body into a MessageList and forwarding its messages
 * to onMessage.
 */
package com.nortevio.im.listener;

import android.content.Context;

import com.nortevio.im.model.Message;
import com.nortevio.im.model.MessageList;
import com.nortevio.im.network.Command;
import com.nortevio.im.network.ImPacket;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;

import java.util.List;

public abstract class FetchMessageListener extends BasePacketListener<MessageList> {

    protected FetchMessageListener(Context context) {
        super(context);
    }

    @Override
    public boolean shouldProcess(Packet<MessageList> packet) {
        ImPacket<MessageList> imPacket = (ImPacket<MessageList>) packet;
        return imPacket.getHeader().cmd == Command.FETCH_MESSAGE;
    }

    @Override
    public void onProcess(MessageList messageList, SocketConnection socketConnection) {
        // When getContent returns null, nothing is delivered and onMessage is not called.
        if (messageList != null) {
            onMessage(messageList.getMessages());
        }
    }

    @Override
    public MessageList getContent(String body) {
        return MessageList.fromJson(body);
    }

    /**
     * The whole fetched batch arrives in a single call, not one call per message.
     */
    public abstract void onMessage(List<Message> message);
}

/*
 * Handles FETCH_MESSAGE replies: the body is parsed into a MessageList and its list of messages is
 * passed to onMessage on the delivering thread.
 */
package com.nortevio.im.handler;

import android.content.Context;

import com.nortevio.im.model.Message;
import com.nortevio.im.model.MessageList;
import com.nortevio.im.protocol.Command;
import com.nortevio.im.protocol.Packet;
import com.nortevio.socketConnection.core.SocketConnection;
import com.nortevio.socketConnection.core.SocketPacket;

import java.util.List;

public abstract class MessageListHandler extends MessageHandler<MessageList> {

    protected MessageListHandler(Context context) {
        super(context);
    }

    @Override
    public MessageList getContent(String rawContent) {
        return MessageList.fromJson(rawContent);
    }

    /**
     * 接受到最新的消息
     */
    public abstract void onMessage(List<Message> messages);

    @Override
    public boolean shouldProcess(SocketPacket<MessageList> packet) {
        return ((Packet<MessageList>) packet).getHeader().cmd == Command.FETCH_MESSAGE;
    }

    @Override
    public void onProcess(MessageList ml, SocketConnection connection) {
        // A null MessageList is skipped, so onMessage is not called at all for it; the list itself
        // is passed on without a null check.
        if (ml != null) {
            onMessage(ml.getMessages());
        }
    }
}

/*
 * Handles single chat messages under either the MESSAGE or CSR_MESSAGE command: the body is parsed
 * into a Message and onMessage is invoked later on the Android main thread rather than on the
 * thread that delivered the packet.
 */
package com.nortevio.im.handler;

import android.content.Context;
import android.os.Looper;

import com.nortevio.im.model.Message;
import com.nortevio.im.protocol.Command;
import com.nortevio.im.protocol.Packet;
import com.nortevio.socketConnection.core.SocketConnection;
import com.nortevio.socketConnection.core.SocketPacket;

public abstract class SingleMessageHandler extends MessageHandler<Message> {

    /**
     * Bound to the main looper when the handler is constructed, so the constructing thread needs
     * no looper of its own.
     */
    private android.os.Handler mainHandler = new android.os.Handler(Looper.getMainLooper());

    protected SingleMessageHandler(Context context) {
        super(context);
    }

    @Override
    public Message getContent(String rawContent) {
        return Message.fromJson(rawContent);
    }

    /**
     * 接受到最新的消息
     */
    public abstract void onMessage(Message message);

    @Override
    public boolean shouldProcess(SocketPacket<Message> packet) {
        Packet<Message> pack = (Packet<Message>) packet;
        return pack.getHeader().cmd == Command.MESSAGE || pack.getHeader().cmd == Command.CSR_MESSAGE;
    }

    @Override
    public void onProcess(final Message result, SocketConnection connection) {
        // 在主线程回调
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onMessage(result);
            }
        });
    }
}

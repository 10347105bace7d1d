/*
 * Delivers chat messages on the Android main thread. Packets whose cmd is MESSAGE or CSR_MESSAGE
 * are parsed into a Message, and onProcess posts the onMessage call to the main looper.
 */
package com.nortevio.im.listener;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nortevio.im.model.Message;
import com.nortevio.im.network.Command;
import com.nortevio.im.network.ImPacket;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;

public abstract class MessageListener extends BasePacketListener<Message> {

    /**
     * This is bound to the main looper when the listener is built, so the listener can be created
     * on any thread and callbacks still run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    protected MessageListener(Context context) {
        super(context);
    }

    @Override
    public boolean shouldProcess(Packet<Message> packet) {
        ImPacket<Message> imPacket = (ImPacket<Message>) packet;
        // Both ordinary and CSR messages share this listener and reach the same onMessage
        // callback.
        return imPacket.getHeader().cmd == Command.MESSAGE || imPacket.getHeader().cmd == Command.CSR_MESSAGE;
    }

    @Override
    public void onProcess(final Message message, SocketConnection socketConnection) {
        // post returns at once, and onMessage runs later on the main thread after
        // processReceiverPacket has returned. The message parameter is final so the Runnable can
        // capture it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onMessage(message);
            }
        });
    }

    public abstract void onMessage(Message message);

    @Override
    public Message getContent(String body) {
        return Message.fromJson(body);
    }
}

/*
 * Base for listeners that work on ImPacket. A received packet has its body parsed by the
 * subclass's getContent, the result is stored back on the packet and then passed to onProcess. A
 * failed send goes to one of two onFailure overloads, depending on whether the packet already
 * holds parsed content.
 */
package com.nortevio.im.listener;

import android.content.Context;

import com.nortevio.im.model.ErrorResult;
import com.nortevio.im.network.ImPacket;
import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;
import com.nortevio.ytxcommon.model.Jsonable;

public abstract class BasePacketListener<T extends Jsonable> implements PacketListener<T> {
    protected Context context;

    protected BasePacketListener(Context context) {
        this.context = context;
    }

    /**
     * 解析包体内容, 存回包中, 再交给 onProcess 处理
     */
    @Override
    public void processReceiverPacket(Packet<T> packet, SocketConnection socketConnection) {
        // Packets are expected to be ImPacket instances, which carry both the raw body and a slot
        // for the parsed content.
        ImPacket<T> imPacket = (ImPacket<T>) packet;
        T content = getContent(imPacket.getBody());
        // Saving the parsed object on the packet lets processSendFailPacket use it later instead
        // of reading the body again.
        imPacket.setContent(content);
        onProcess(content, socketConnection);
    }

    /**
     * 包没有发送成功, 就走错误回调
     */
    @Override
    public final void processSendFailPacket(Packet packet, SocketConnection socketConnection) {
        ImPacket<T> imPacket = (ImPacket<T>) packet;
        // Content that was parsed earlier goes to the typed overload. If there is none, the raw
        // body is read as an ErrorResult.
        if (imPacket.getContent() != null) {
            onFailure(imPacket.getContent(), socketConnection);
        } else {
            onFailure(ErrorResult.fromJson(packet.getBody()), socketConnection);
        }
    }

    /**
     * Both onFailure overloads do nothing by default. Subclasses override the one that matches the
     * failures they handle.
     */
    public void onFailure(T content, SocketConnection socketConnection) {

    }

    abstract T getContent(String body);

    public abstract void onProcess(T instance, SocketConnection socketConnection);

    public void onFailure(ErrorResult errorResult, SocketConnection socketConnection) {

    }
}

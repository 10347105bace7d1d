/*
 * Base for the IM packet handlers: on receipt it parses the packet body into the handler's content
 * type with getContent, stores it on the packet and calls onProcess; on a failed send it calls one
 * of two onFailure overloads depending on whether the packet already carries content. Subclasses
 * supply getContent, onProcess and the shouldProcess match.
 */
package com.nortevio.im.handler;

import android.content.Context;

import com.nortevio.im.model.ErrorResult;
import com.nortevio.im.protocol.Packet;
import com.nortevio.socketConnection.core.SocketConnection;
import com.nortevio.socketConnection.core.SocketPacket;
import com.nortevio.socketConnection.handler.SocketPacketHandler;
import com.nortevio.ytxcommon.model.Jsonable;

public abstract class MessageHandler<T extends Jsonable> implements SocketPacketHandler<T> {

    protected Context context;

    protected MessageHandler(Context context) {
        this.context = context;
    }

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract T getContent(String rawContent);

    public abstract void onProcess(T content, SocketConnection connection);

    /**
     * Both onFailure overloads do nothing by default, so a subclass that overrides neither ignores
     * send failures.
     */
    public void onFailure(T content, SocketConnection connection) {
    }

    public void onFailure(ErrorResult errorResult, SocketConnection connection) {

    }

    @Override
    public void processReceiverPacket(SocketPacket<T> packet, SocketConnection connection) {
        Packet<T> pk = (Packet<T>) packet;
        T content = getContent(pk.getBody());
        pk.setContent(content);
        onProcess(content, connection);
    }

    @Override
    public final void processSendFailPacket(SocketPacket packet, SocketConnection connection) {
        Packet<T> pk = (Packet<T>) packet;
        //特殊处理， 认证包会传一个ErrorResult过来
        if (pk.getContent() != null) { //发送的包
            onFailure(pk.getContent(), connection);
        } else { //服务器推过来的错误信息
            onFailure(ErrorResult.fromJson(packet.getBody()), connection);
        }
    }
}

/*
 * Keeps response callbacks keyed by packet id for packets sent over the SocketConnection.
 * sendPacket stores a callback when one is given, then sends. response looks up the reply's packet
 * id, removes the entry and hands the packet to that callback. The callback parses the body by
 * command on status 200 and calls onError for any other status. clear fails every pending
 * callback.
 */
package com.nortevio.im;

import com.nortevio.im.model.AuthResult;
import com.nortevio.im.model.CsrStatusMessage;
import com.nortevio.im.model.LiveChat;
import com.nortevio.im.model.LivePoint;
import com.nortevio.im.model.Message;
import com.nortevio.im.model.MessageList;
import com.nortevio.im.protocol.Command;
import com.nortevio.im.protocol.Packet;
import com.nortevio.socketConnection.core.SocketConnection;
import com.nortevio.ytxcommon.model.Jsonable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ChatRequestHandler {

    private SocketConnection socketConnection;
    private Map<String, ResponseCallback> chatRequestMap = new HashMap<>();

    ChatRequestHandler(SocketConnection socketConnection) {
        this.socketConnection = socketConnection;
    }

    /**
     * A second packet with the same id replaces the earlier callback.
     */
    private void putCallBack(Packet packet, ResponseCallback callback) {
        chatRequestMap.put(packet.getPacketId(), callback);
    }

    private void removeCallBack(String packetId){
        chatRequestMap.remove(packetId);
    }

    /**
     * Calls onError on every pending callback, then empties the map.
     */
    void clear(){
        Set<String> keys = chatRequestMap.keySet();
        if(keys != null && !keys.isEmpty()){
            for (String key : keys) {
                ResponseCallback response = chatRequestMap.get(key);
                response.onError();
            }
        }
        chatRequestMap.clear();
    }

    /**
     * Packets whose id has no entry are ignored. The entry is removed before the callback runs, so
     * each callback fires at most once.
     */
    void response(Packet packet) {
        ResponseCallback response = chatRequestMap.get(packet.getPacketId());
        if (response != null) {
            removeCallBack(packet.getPacketId());
            response.response(packet);
        }
    }

    void sendMessage(Message message, ResponseCallback<Message> callback) {
        Packet packet = new Packet.PacketBuilder().withCommand(Command.MESSAGE).withContent(message).build();
        sendPacket(packet, callback);
    }

    void sendPacket(Packet packet, ResponseCallback callback) {
        if (callback != null)
            putCallBack(packet, callback);

        socketConnection.sendPacket(packet);
    }

    public static abstract class ResponseCallback<T extends Jsonable> {
        public abstract void onError();

        public abstract void onSuccess(T result);

        /**
         * Maps the command to its model; CSR_MESSAGE and MESSAGE both parse as a Message. Any
         * other command yields null, which onSuccess then receives.
         */
        private Jsonable parsePacket(Packet packet) {
            switch (packet.getHeader().cmd) {
                case AUTH:
                    return AuthResult.fromJson(packet.getBody());
                case LIVE_CHAT:
                    return LiveChat.fromJson(packet.getBody());
                case LIVE_POINT:
                    return LivePoint.fromJson(packet.getBody());
                case FETCH_MESSAGE:
                    return MessageList.fromJson(packet.getBody());
                case CSR_MESSAGE:
                case MESSAGE:
                    return Message.fromJson(packet.getBody());
                case CSR_STATUS:
                    return CsrStatusMessage.fromJson(packet.getBody());
                default:
                    return null;
            }
        }

        /**
         * A packet without a header fires neither callback. The result is cast to T without a
         * check.
         */
        void response(Packet packet) {
            if (packet == null || packet.getHeader() == null) {
                return;
            }
            if (packet.getHeader().statusCode == 200) {
                onSuccess((T) parsePacket(packet));
            } else {
                onError();
            }
        }
    }
}

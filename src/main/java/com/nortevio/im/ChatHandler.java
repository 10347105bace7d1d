/*
 * Matches outgoing IM packets to their replies by packet id. sendPacket records an optional
 * callback under the packet's id before writing to the socket. response looks that id up, removes
 * the entry, and lets the callback parse the body by command and report success or error from the
 * status code. clear fails every pending callback at once. The map is a plain HashMap with no
 * locking of its own.
 */
package com.nortevio.im;

import com.nortevio.im.model.AuthResult;
import com.nortevio.im.model.CsrStatusMessage;
import com.nortevio.im.model.LiveChat;
import com.nortevio.im.model.LivePoint;
import com.nortevio.im.model.Message;
import com.nortevio.im.model.MessageList;
import com.nortevio.im.network.Command;
import com.nortevio.im.network.ImPacket;
import com.nortevio.socketConnection.network.SocketConnection;
import com.nortevio.ytxcommon.model.Jsonable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ChatHandler {
    private SocketConnection socketConnection;
    /**
     * Pending callbacks keyed by packet id; an entry lives from sendPacket until its reply arrives
     * or clear runs.
     */
    private Map<String, CallBack> chatRequestMap = new HashMap<>();

    ChatHandler(SocketConnection socketConnection) {
        this.socketConnection = socketConnection;
    }

    public static abstract class CallBack<T extends Jsonable> {
        public abstract void onSuccess(T result);

        public abstract void onError();

        /**
         * Packets without a header are dropped silently; status 200 yields onSuccess with the
         * parsed body, and any other status yields onError.
         */
        void response(ImPacket packet) {
            if (packet == null || packet.getHeader() == null) {
                return;
            }
            if (packet.getHeader().statusCode == 200) {
                onSuccess((T) parsePacket(packet));
            } else {
                onError();
            }
        }

        /**
         * Picks the model parser from the header command; any command not listed returns null,
         * which then reaches onSuccess as the result.
         */
        private Jsonable parsePacket(ImPacket packet) {
            Jsonable jsonable = null;
            switch (packet.getHeader().cmd) {
                case CSR_MESSAGE:
                case MESSAGE:
                    jsonable = Message.fromJson(packet.getBody());
                    break;
                case CSR_STATUS:
                    jsonable = CsrStatusMessage.fromJson(packet.getBody());
                    break;
                case AUTH:
                    jsonable = AuthResult.fromJson(packet.getBody());
                    break;
                case LIVE_CHAT:
                    jsonable = LiveChat.fromJson(packet.getBody());
                    break;
                case LIVE_POINT:
                    jsonable = LivePoint.fromJson(packet.getBody());
                    break;
                case FETCH_MESSAGE:
                    jsonable = MessageList.fromJson(packet.getBody());
                    break;
            }
            return jsonable;
        }
    }

    private void putCallBack(ImPacket packet, CallBack callBack) {
        chatRequestMap.put(packet.getPacketId(), callBack);
    }

    private void removeCallBack(String key) {
        chatRequestMap.remove(key);
    }

    void sendMessage(Message message, CallBack<Message> callBack) {
        ImPacket packet = new ImPacket.PacketBuilder<Message>()
                .withCommand(Command.MESSAGE)
                .withContent(message)
                .build();
        sendPacket(packet, callBack);
    }

    /**
     * A null callback means nothing is registered, so response ignores any reply to this packet.
     */
    void sendPacket(ImPacket packet, CallBack callBack) {
        if (callBack != null) {
            putCallBack(packet, callBack);
        }
        socketConnection.sendPacket(packet);
    }

    void response(ImPacket packet) {
        // Removing the entry before invoking the callback means a duplicate reply with the same id
        // finds nothing and is ignored.
        CallBack callBack = chatRequestMap.get(packet.getPacketId());
        if (callBack != null) {
            removeCallBack(packet.getPacketId());
            callBack.response(packet);
        }
    }

    void clear() {
        Set<String> keys = chatRequestMap.keySet();
        if (keys == null || keys.isEmpty()) {
            return;
        }
        // Every pending request gets onError, and the map is emptied only after the loop, not
        // while iterating it.
        for (String key : keys) {
            CallBack callBack = chatRequestMap.get(key);
            callBack.onError();
        }
        chatRequestMap.clear();
    }
}

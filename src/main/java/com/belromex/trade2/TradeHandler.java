/*
 * Matches trade replies to pending requests by packet id. sendPacket first stores the callback
 * under the callback's own packet id and only then writes the packet to the socket, so the entry
 * already exists when a reply is looked up. response and responseSendFailed find the entry, remove
 * it and then deliver either the reply packet or an error. clear fails every callback still
 * waiting. The map is shared by all of these methods and has no synchronization of its own.
 */
package com.belromex.trade2;

import com.nortevio.logutil.AppLogger;
import com.nortevio.socketConnection.network.SocketConnection;
import com.belromex.trade2.model.ErrorType;
import com.belromex.trade2.network.TradePacket;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class TradeHandler {
    private static final String TAG = "TradeHandler";
    private Map<String, CallBack> tradeRequestMap = new HashMap<>();
    private SocketConnection socketConnection;

    TradeHandler(SocketConnection socketConnection) {
        this.socketConnection = socketConnection;
    }

    /**
     * Rejects a callback with a null or empty packet id, because no reply could ever be matched to
     * it. Throwing here stops sendPacket before anything reaches the socket.
     */
    private void putCallBack(TradePacket packet, CallBack callBack) {
        if (callBack.getPacketId() == null || callBack.getPacketId().length() == 0) {
            String error = "putCallBack error, callBack.packetId is null, where command is " + packet.header.wCmd;
            AppLogger.e(TAG, error);
            throw new IllegalArgumentException(error);
        }
        // A second callback with the same id replaces the first one, and the first one then never
        // fires.
        this.tradeRequestMap.put(callBack.getPacketId(), callBack);
    }

    void removeCallBack(String packetId){
        this.tradeRequestMap.remove(packetId);
    }

    void sendPacket(TradePacket packet, CallBack callBack) {
        if (callBack != null) {
            putCallBack(packet, callBack);
        }
        socketConnection.sendPacket(packet);
    }

    void response(TradePacket packet) {
        // Replies whose id has no registered callback are ignored. A matching entry is removed
        // before it is invoked, so each callback fires at most once.
        CallBack callBack = tradeRequestMap.get(packet.getPacketId());
        if (callBack != null) {
            removeCallBack(packet.getPacketId());
            callBack.onCallBack(packet);
        }
    }

    void responseSendFailed(TradePacket packet) {
        CallBack callBack = tradeRequestMap.get(packet.getPacketId());
        if (callBack != null) {
            removeCallBack(packet.getPacketId());
            // An expired packet reports TIME_OUT. Any other send failure reports OTHER.
            if (packet.isExpread()) {
                callBack.error(ErrorType.TIME_OUT, "请求超时");
            } else {
                callBack.error(ErrorType.OTHER, "请求失败");
            }
        }
    }

    /**
     * Every pending callback gets an OTHER error before the whole map is emptied.
     */
    void clear() {
        Set<String> packetIds = tradeRequestMap.keySet();
        if(packetIds!=null&&!packetIds.isEmpty()){
            for (String packetId:packetIds){
                CallBack cb = tradeRequestMap.get(packetId);
                if (cb != null) {
                    cb.error(ErrorType.OTHER,"请求失败");
                }
            }
        }
        tradeRequestMap.clear();
    }
}

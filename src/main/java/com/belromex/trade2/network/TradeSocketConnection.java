/*
 * Extends SocketConnection without overriding anything; it declares only a private log tag
 * constant.
 */
package com.belromex.trade2.network;

import com.nortevio.socketConnection.network.SocketConnection;

/**
 * 处理socket 连接
 */

public class TradeSocketConnection extends SocketConnection {

    private static final String TAG = "TradeSocketConnection";

}

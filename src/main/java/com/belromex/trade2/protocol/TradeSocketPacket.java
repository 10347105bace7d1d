/*
 * Extends SocketConnection without adding any members or behaviour.
 */
package com.belromex.trade2.protocol;

import com.nortevio.socketConnection.core.SocketConnection;

public class TradeSocketPacket extends SocketConnection {
}

/*
 * Logs each socket connection event at debug level under the tag TradeTestActivity. Only the event
 * name is written; the exception and the retry delay passed in are not included in the log line.
 */
package com.belromex.trade2.demo;

import com.nortevio.logutil.AppLogger;
import com.nortevio.socketConnection.core.SocketConnection;
import com.nortevio.socketConnection.listener.ConnectionListener;

class TradeTestConnectionListener implements ConnectionListener {

    final TradeTestActivity activity;

    TradeTestConnectionListener(TradeTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void connected(SocketConnection connection) {
        AppLogger.debug("TradeTestActivity", "connected");
    }

    @Override
    public void connectionClosed() {
        AppLogger.debug("TradeTestActivity", "connectionClosed");
    }

    @Override
    public void connectionError(Exception e) {
        AppLogger.debug("TradeTestActivity", "connectionError");
    }

    @Override
    public void reconnectingIn(int seconds) {
        AppLogger.debug("TradeTestActivity", "reconnectingIn");
    }
}

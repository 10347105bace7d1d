package com.belromex.trade2.demo;

import com.nortevio.logutil.Logger;
import com.nortevio.socketConnection.core.SocketConnection;
import com.nortevio.socketConnection.listener.ConnectionListener;

/**
 * Only logs each connection lifecycle event at debug level under the "TradeTestActivity" tag. It
 * changes no state and makes no reconnect decisions.
 */
class TradeTestConnectionListener implements ConnectionListener {

    final TradeTestActivity activity;

    TradeTestConnectionListener(TradeTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void connected(SocketConnection connection) {
        Logger.debug("TradeTestActivity", "connected");
    }

    @Override
    public void connectionClosed() {
        Logger.debug("TradeTestActivity", "connectionClosed");
    }

    @Override
    public void connectionError(Exception e) {
        Logger.debug("TradeTestActivity", "connectionError");
    }

    @Override
    public void reconnectingIn(int seconds) {
        Logger.debug("TradeTestActivity", "reconnectingIn");
    }
}

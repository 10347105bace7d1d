/*
 * Background service that keeps the shared TradeProxy running and turns a lost trade connection
 * into a login prompt. onCreate gets the proxy, initializes it and registers a connection
 * listener, and onStartCommand initializes it again on each start. The listener uses connectFlag
 * so that only a change from disconnected to connected, or the reverse, does anything. On a close
 * it posts a NeedLoginEvent on the bus and marks the trade session expired, through the handler.
 * onDestroy does the same expiry and event, then releases the proxy.
 */
package com.nortevio.ytxmobile.trade;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.nortevio.logutil.AppLogger;
import com.nortevio.socketConnection.listener.ConnectionListener;
import com.nortevio.socketConnection.network.SocketConnection;
import com.nortevio.tools.BusProvider;
import com.nortevio.ytxmobile.trade.event.TradeEvent;
import com.belromex.trade2.TradeHelper;
import com.belromex.trade2.TradeProxy;

public class TradeService extends Service {
    private static final String TAG = "TradeService";
    private TradeProxy tradeProxy;
    /**
     * Created along with the service, so it posts to the main looper; the listener callbacks use
     * it to run their work there.
     */
    private Handler handler = new Handler();
    /**
     * True from a connected callback until the next connectionClosed, so repeated callbacks of the
     * same kind act only once.
     */
    private boolean connectFlag = false;

    @Override
    public void onCreate() {
        super.onCreate();
        tradeProxy = TradeProxy.getInstance();
        tradeProxy.init(getApplicationContext(), false);
        // Registered after init so the listener hears the connection that init sets up.
        tradeProxy.addConnectionListener(connectionListener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void reconnectingIn(int seconds) {

        }

        @Override
        public void connected(SocketConnection connection) {
            // Only the first connected callback after a close logs; later ones are ignored until
            // connectionClosed clears the flag.
            if (!connectFlag) {
                connectFlag = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AppLogger.d(TAG, "connected");
                    }
                });
            }
        }

        @Override
        public void connectionClosed() {
            // A close counts only if a connection was seen, so a close without a prior connect
            // never asks the user to log in.
            if (connectFlag) {
                connectFlag = false;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AppLogger.d(TAG, "connectionClosed");
                        BusProvider.getInstance().post(new TradeEvent.NeedLoginEvent());
                        TradeHelper.setIsTradeExpire(true);
                    }
                });
            }
        }

        @Override
        public void connectionError(Exception e) {

        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        AppLogger.d(TAG, "onStartCommand");
        if (null != tradeProxy) {
            tradeProxy.init(getApplicationContext(), false);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.d(TAG, "onDestroy");
        // The session is marked expired before the event is posted, so subscribers that check
        // TradeHelper already see it as expired.
        TradeHelper.setIsTradeExpire(true);
        BusProvider.getInstance().post(new TradeEvent.NeedLoginEvent());
        if (null != tradeProxy) {
            tradeProxy.release();
            AppLogger.d(TAG, "trade proxy release");
        }
    }
}

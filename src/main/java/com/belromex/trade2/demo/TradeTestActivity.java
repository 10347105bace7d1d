/*
 * Screen that connects to the trade server through the shared TradeProxy and passes connection
 * events to a listener bound to this activity.
 */
package com.belromex.trade2.demo;

import android.app.Activity;
import android.os.Bundle;

import com.belromex.trade2.TradeProxy;

/**
 * 交易连接测试页：连接交易服务器并记录连接事件
 */
public class TradeTestActivity extends Activity {

    private TradeTestConnectionListener connectionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectionListener = new TradeTestConnectionListener(this);
        // init runs before the listener is added and before connect is called.
        TradeProxy.getInstance().init(getApplicationContext(), false);
        TradeProxy.getInstance().addConnectionListener(connectionListener);
        TradeProxy.getInstance().connect();
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops the shared TradeProxy from calling into a destroyed
        // activity.
        TradeProxy.getInstance().removeConnectionListener(connectionListener);
        super.onDestroy();
    }
}

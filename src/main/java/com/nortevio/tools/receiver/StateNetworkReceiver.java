/*
 * On each connectivity broadcast it reads the current network type and connected state through
 * NetworkUtil, not from the intent, and hands both to the listener until removeListener detaches
 * it.
 */
package com.nortevio.tools.receiver;

import android.content.Context;
import android.content.Intent;

import com.nortevio.tools.NetworkUtil;

/**
 * Tells its listener the network state on every connectivity change.
 */
public class StateNetworkReceiver extends NetworkReceiver {
    private OnNetworkChangedListener listener;

    public StateNetworkReceiver(Context context, OnNetworkChangedListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        // Broadcasts arriving after this are ignored instead of failing.
        listener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onNetworkChanged(NetworkUtil.getNetworkType(context), NetworkUtil.isNetworkConnected(context));
        }
    }
}

package com.nortevio.tools.receiver;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Receiver of connectivity changes.
 */
public abstract class NetworkReceiver extends BroadcastReceiver {

    public static IntentFilter getIntentFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    public interface OnNetworkChangedListener {
        /**
         * @param networkType ConnectivityManager's type of the active network, -1 when none
         */
        void onNetworkChanged(int networkType, boolean isConnected);
    }
}

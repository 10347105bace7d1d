/*
 * Reads the active network from ConnectivityManager; both public checks go through
 * getActiveNetworkInfo, which gives null when the service or an active network is missing.
 */
package com.nortevio.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nortevio.data.e.NetworkType;

/**
 * State of the active network.
 */
public class NetworkUtil {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * ConnectivityManager's type of the connected network, NetworkType.TYPE_NONE when offline.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that exists but is still connecting counts as offline, like a missing one; a
        // connected Wi-Fi network gives ConnectivityManager.TYPE_WIFI.
        return info != null && info.isConnected() ? info.getType() : NetworkType.TYPE_NONE;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}

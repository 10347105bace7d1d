package com.nortevio.data.e;

/**
 * The values of ConnectivityManager's network types.
 */
public class NetworkType {
    public static final int TYPE_NONE = -1;
    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_WIFI = 1;
}

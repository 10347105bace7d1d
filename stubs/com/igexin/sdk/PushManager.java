/*
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk, not served by any registry): there is no push
 * service here, so initialize() registers nothing and the device has no push client id (null).
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public String getClientid(Context context) {
        return null;
    }
}

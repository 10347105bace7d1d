/*
 * Stand-in for the Alibaba MTL log SDK's logger "e.i" (com.alibaba.mtl.log, a vendor-obfuscated SDK not served by any
 * registry): b() tells whether debug mode is on (never, here), a(tag, message) writes to the Android log.
 */
package com.alibaba.mtl.log.e;

import android.util.Log;

public class i {

    private i() {
    }

    public static boolean b() {
        return false;
    }

    public static void a(String tag, String message) {
        Log.w(tag, message);
    }
}

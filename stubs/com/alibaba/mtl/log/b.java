/*
 * Stand-in for the Alibaba MTL log SDK's global state class "b" (com.alibaba.mtl.log, a vendor-obfuscated SDK not
 * served by any registry): a() is the instance, d() the context the SDK was started with; the SDK is never started
 * here, so there is none (null).
 */
package com.alibaba.mtl.log;

import android.content.Context;

public class b {

    private static final b INSTANCE = new b();

    private Context context;

    public static b a() {
        return INSTANCE;
    }

    public Context d() {
        return context;
    }
}

/*
 * Stand-in for the Alibaba MTL log SDK's switch class "c" (com.alibaba.mtl.log, a vendor-obfuscated SDK not served by
 * any registry): a() is the instance, b() tells whether sending is turned off; there is no log service here, so it
 * always is.
 */
package com.alibaba.mtl.log;

public class c {

    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    public boolean b() {
        return true;
    }
}

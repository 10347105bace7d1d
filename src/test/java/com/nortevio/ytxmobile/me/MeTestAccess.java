/*
 * Public pass-throughs to the package-private MeTestSupport, so tests in other packages, such as
 * checkUserInfo, can start, reset and wait on the main looper.
 */
package com.nortevio.ytxmobile.me;

import java.util.function.BooleanSupplier;

/**
 * MeTestSupport for the tests of the me subpackages.
 */
public final class MeTestAccess {
    private MeTestAccess() {
    }

    public static void start() {
        MeTestSupport.start();
    }

    public static void finish() {
        MeTestSupport.finish();
    }

    public static boolean waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        return MeTestSupport.waitFor(condition, seconds);
    }
}

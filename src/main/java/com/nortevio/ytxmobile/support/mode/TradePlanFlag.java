/*
 * Reports whether the AdhocTracker flag trade_plan_configure equals 1, defaulting to 0.
 */
package com.nortevio.ytxmobile.support.mode;

import com.adhoc.adhocsdk.AdhocTracker;

public class TradePlanFlag {

    public static boolean isTradePlanConfigured() {
        return AdhocTracker.getFlag("trade_plan_configure", 0) == 1;
    }
}

package com.midalin.trade.activity;

/**
 * Confirms the 停用 of every checked warning.
 */
class StopAllWarningConfirmListener extends StartAllWarningConfirmListener {
    StopAllWarningConfirmListener(WarningClickListener listener) {
        super(listener, 0);
    }
}

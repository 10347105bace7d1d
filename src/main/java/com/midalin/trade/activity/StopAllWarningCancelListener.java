package com.midalin.trade.activity;

/**
 * Cancels the 停用 of every checked warning.
 */
class StopAllWarningCancelListener extends WarningCancelListener {
    StopAllWarningCancelListener(WarningClickListener listener) {
        super(listener);
    }
}

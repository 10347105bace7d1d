package com.midalin.trade.activity;

/**
 * Cancels the 停用 of a warning.
 */
class StopWarningCancelListener extends WarningCancelListener {
    StopWarningCancelListener(WarningClickListener listener) {
        super(listener);
    }
}

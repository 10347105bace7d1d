package com.midalin.trade.activity;

/**
 * Cancels the 启用 of a warning.
 */
class StartWarningCancelListener extends WarningCancelListener {
    StartWarningCancelListener(WarningClickListener listener) {
        super(listener);
    }
}

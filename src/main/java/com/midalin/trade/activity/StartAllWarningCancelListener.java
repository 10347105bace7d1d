package com.midalin.trade.activity;

/**
 * Cancels the 启用 of every checked warning.
 */
class StartAllWarningCancelListener extends WarningCancelListener {
    StartAllWarningCancelListener(WarningClickListener listener) {
        super(listener);
    }
}

package com.midalin.trade.activity;

/**
 * Cancels the 删除 of a warning.
 */
class DeleteWarningCancelListener extends WarningCancelListener {
    DeleteWarningCancelListener(WarningClickListener listener) {
        super(listener);
    }
}

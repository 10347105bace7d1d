package com.midalin.trade.activity;

/**
 * Cancels the 删除 of every checked warning.
 */
class DeleteAllWarningCancelListener extends WarningCancelListener {
    DeleteAllWarningCancelListener(WarningClickListener listener) {
        super(listener);
    }
}

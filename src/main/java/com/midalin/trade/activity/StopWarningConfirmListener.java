package com.midalin.trade.activity;

import com.midalin.trade.db.WarningEntity;

/**
 * Confirms the 停用 of one warning.
 */
class StopWarningConfirmListener extends StartWarningConfirmListener {
    StopWarningConfirmListener(WarningClickListener listener, WarningEntity data) {
        super(listener, data, 0);
    }
}

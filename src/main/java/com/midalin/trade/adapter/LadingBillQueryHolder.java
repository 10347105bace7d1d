/*
 * Keeps the seven text views of one lading bill row, including the three picking dates: applied,
 * estimated and actual.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

/**
 * Row cache of one lading bill row (the view tag).
 */
class LadingBillQueryHolder {

    TextView tvLadingBillId;
    TextView tvWarehouseName;
    TextView tvActualWeight;
    TextView tvApplyPickingDate;
    TextView tvEstimatePickingDate;
    TextView tvActualPickingDate;
    TextView tvLadingBillStatus;
    final LadingBillQueryAdapter owner;

    /**
     * The owner comes first, then seven TextViews in field order. The three date views sit next to
     * each other, so their order is easy to mix up.
     */
    LadingBillQueryHolder(LadingBillQueryAdapter owner, TextView tvLadingBillId, TextView tvWarehouseName, TextView tvActualWeight, TextView tvApplyPickingDate, TextView tvEstimatePickingDate, TextView tvActualPickingDate, TextView tvLadingBillStatus) {
        this.owner = owner;
        this.tvLadingBillId = tvLadingBillId;
        this.tvWarehouseName = tvWarehouseName;
        this.tvActualWeight = tvActualWeight;
        this.tvApplyPickingDate = tvApplyPickingDate;
        this.tvEstimatePickingDate = tvEstimatePickingDate;
        this.tvActualPickingDate = tvActualPickingDate;
        this.tvLadingBillStatus = tvLadingBillStatus;
    }
}

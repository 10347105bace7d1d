/*
 * Holds the four TextViews of a receipt-flow row and the adapter that created it.
 * WarehouseReceiptFlowAdapter reads these fields by name each time it binds a recycled row.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

class WarehouseReceiptFlowHolder {

    final WarehouseReceiptFlowAdapter adapter;
    TextView idText;
    TextView typeText;
    TextView timeText;
    TextView operatorText;

    public WarehouseReceiptFlowHolder(WarehouseReceiptFlowAdapter adapter, TextView idText, TextView typeText, TextView timeText, TextView operatorText) {
        super();
        this.adapter = adapter;
        this.idText = idText;
        this.typeText = typeText;
        this.timeText = timeText;
        this.operatorText = operatorText;
    }
}

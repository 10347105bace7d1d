/*
 * Keeps the six TextViews of one warehouse receipt row, together with the adapter that built it,
 * so a recycled row is refilled without new view lookups; the constructor fills every field.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

/**
 * Row cache of one warehouse receipt row (the view tag).
 */
class WarehouseReceiptHolder {

    TextView tvWarehouseReceiptId;
    TextView tvVarieties;
    TextView tvBrand;
    TextView tvActualWeight;
    TextView tvWarehouseName;
    TextView tvWarehouseReceiptStatus;
    /**
     * The WarehouseReceiptAdapter that created this holder; it is final, so a holder stays tied to
     * that one adapter.
     */
    final WarehouseReceiptAdapter owner;

    /**
     * Arguments are positional and all of the same type, so their order must match the field they
     * fill.
     */
    WarehouseReceiptHolder(WarehouseReceiptAdapter owner, TextView tvWarehouseReceiptId, TextView tvVarieties, TextView tvBrand, TextView tvActualWeight, TextView tvWarehouseName, TextView tvWarehouseReceiptStatus) {
        this.owner = owner;
        this.tvWarehouseReceiptId = tvWarehouseReceiptId;
        this.tvVarieties = tvVarieties;
        this.tvBrand = tvBrand;
        this.tvActualWeight = tvActualWeight;
        this.tvWarehouseName = tvWarehouseName;
        this.tvWarehouseReceiptStatus = tvWarehouseReceiptStatus;
    }
}

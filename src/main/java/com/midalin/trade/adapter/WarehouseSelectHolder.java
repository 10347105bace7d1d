/*
 * Keeps the six TextViews of one warehouse choice row and the WarehouseSelectAdapter that made it,
 * all filled by the constructor, so a recycled row is refilled without new lookups.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

/**
 * Row cache of one warehouse choice (the view tag).
 */
class WarehouseSelectHolder {

    TextView warehouseType;
    TextView warehouseName;
    TextView settledVoucher;
    TextView premiumsDiscounts;
    TextView brand;
    TextView amount;
    /**
     * Final: the holder stays bound to the adapter that created it.
     */
    final WarehouseSelectAdapter owner;

    WarehouseSelectHolder(WarehouseSelectAdapter owner, TextView warehouseType, TextView warehouseName, TextView settledVoucher, TextView premiumsDiscounts, TextView brand, TextView amount) {
        this.owner = owner;
        this.warehouseType = warehouseType;
        this.warehouseName = warehouseName;
        this.settledVoucher = settledVoucher;
        this.premiumsDiscounts = premiumsDiscounts;
        this.brand = brand;
        this.amount = amount;
    }
}

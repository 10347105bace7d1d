/*
 * Keeps the eight text views of one warehouse receipt within a lading bill, plus a final reference
 * to the owning adapter.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

/**
 * Row cache of one warehouse receipt of a lading bill (the view tag).
 */
class LadingBillDetailHolder {

    TextView tvWarehouseReceiptNum;
    TextView tvIngotMdos;
    TextView tvVarieties;
    TextView tvBrand;
    TextView tvActualWeight;
    TextView tvGoodsAllocation;
    TextView tvGoodsType;
    TextView tvWarehouseReceiptNotes;
    final LadingBillDetailAdapter owner;

    /**
     * The owner comes first, then eight TextViews in the same order as the fields. Identical types
     * mean a swapped pair compiles and fills the wrong view.
     */
    LadingBillDetailHolder(LadingBillDetailAdapter owner, TextView tvWarehouseReceiptNum, TextView tvIngotMdos, TextView tvVarieties, TextView tvBrand, TextView tvActualWeight, TextView tvGoodsAllocation, TextView tvGoodsType, TextView tvWarehouseReceiptNotes) {
        this.owner = owner;
        this.tvWarehouseReceiptNum = tvWarehouseReceiptNum;
        this.tvIngotMdos = tvIngotMdos;
        this.tvVarieties = tvVarieties;
        this.tvBrand = tvBrand;
        this.tvActualWeight = tvActualWeight;
        this.tvGoodsAllocation = tvGoodsAllocation;
        this.tvGoodsType = tvGoodsType;
        this.tvWarehouseReceiptNotes = tvWarehouseReceiptNotes;
    }
}

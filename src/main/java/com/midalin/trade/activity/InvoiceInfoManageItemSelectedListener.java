/*
 * Copies a wheel-picker choice into the management activity's mFilterStr by looking up the chosen
 * position in the activity's STAS array.
 */
package com.midalin.trade.activity;

import android.util.Log;

import com.midalin.trade.view.pickerView.WheelPicker;

class InvoiceInfoManageItemSelectedListener implements WheelPicker.OnItemSelectedListener {

    final V3SettlementInvoiceInfoManageActivity activity;

    InvoiceInfoManageItemSelectedListener(V3SettlementInvoiceInfoManageActivity v3SettlementInvoiceInfoManageActivity) {
        this.activity = v3SettlementInvoiceInfoManageActivity;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        Log.e("position", "" + position);
        // The position indexes STAS directly, so picker items must line up one-to-one with STAS. A
        // position past its end throws ArrayIndexOutOfBoundsException.
        activity.mFilterStr = activity.STAS[position];
    }
}

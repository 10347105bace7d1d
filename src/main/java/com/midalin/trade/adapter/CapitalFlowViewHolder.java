/*
 * Keeps the twelve views of a capital flow row. Serial, bank, status, time and remark each come as
 * a label and value pair, while direction and amount have a value view only.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

/**
 * Row cache stored as the view tag of a capital flow row.
 */
class CapitalFlowViewHolder {

    /**
     * The owning adapter, fixed at construction. It is the only final field; the view fields are
     * public and can be reassigned.
     */
    final CapitalFlowAdapter adapter;

    public TextView serialLabel;
    public TextView serialText;
    public TextView bankLabel;
    public TextView bankText;
    public TextView directionText;
    public TextView amountText;
    public TextView statusLabel;
    public TextView statusText;
    public TextView timeLabel;
    public TextView timeText;
    public TextView remarkLabel;
    public TextView remarkText;

    /**
     * The adapter comes first, then the views in the same order as the fields. All view parameters
     * are TextView, so swapped arguments are not caught by the compiler.
     */
    CapitalFlowViewHolder(CapitalFlowAdapter adapter, TextView serialLabel, TextView serialText, TextView bankLabel, TextView bankText, TextView directionText, TextView amountText, TextView statusLabel, TextView statusText, TextView timeLabel, TextView timeText, TextView remarkLabel, TextView remarkText) {
        this.adapter = adapter;
        this.serialLabel = serialLabel;
        this.serialText = serialText;
        this.bankLabel = bankLabel;
        this.bankText = bankText;
        this.directionText = directionText;
        this.amountText = amountText;
        this.statusLabel = statusLabel;
        this.statusText = statusText;
        this.timeLabel = timeLabel;
        this.timeText = timeText;
        this.remarkLabel = remarkLabel;
        this.remarkText = remarkText;
    }
}

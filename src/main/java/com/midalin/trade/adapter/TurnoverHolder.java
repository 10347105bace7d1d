/*
 * Holds the ten TextViews of one turnover row so a reused row can be refilled without looking its
 * children up again. The constructor fills every field, and the public fields let the adapter read
 * and write them directly.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

/**
 * Row cache stored as the view tag of a turnover report row.
 */
class TurnoverHolder {

    public TextView text2;
    public TextView text4;
    public TextView text5;
    public TextView text6;
    public TextView text7;
    public TextView text8;
    public TextView text10;
    public TextView text12;
    public TextView text14;
    public TextView text16;

    /**
     * Views are taken by position, so two swapped TextView arguments still compile but fill the
     * wrong columns.
     */
    TurnoverHolder(TextView text2, TextView text4, TextView text5, TextView text6, TextView text7, TextView text8, TextView text10, TextView text12, TextView text14, TextView text16) {
        this.text2 = text2;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
        this.text10 = text10;
        this.text12 = text12;
        this.text14 = text14;
        this.text16 = text16;
    }
}

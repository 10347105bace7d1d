/*
 * Keeps twelve public text views named text2 to text24, in steps of two, for one settled holding
 * detail row.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

/**
 * Row cache stored as the view tag of a settled holding detail row.
 */
class SettledHoldingDetailHolder {

    public TextView text2;
    public TextView text4;
    public TextView text6;
    public TextView text8;
    public TextView text10;
    public TextView text12;
    public TextView text14;
    public TextView text16;
    public TextView text18;
    public TextView text20;
    public TextView text22;
    public TextView text24;

    /**
     * The parameters run text2, text4 and so on up to text24, matching the fields one to one. All
     * are TextView, so the compiler cannot catch a shift by one position.
     */
    SettledHoldingDetailHolder(TextView text2, TextView text4, TextView text6, TextView text8, TextView text10, TextView text12, TextView text14, TextView text16, TextView text18, TextView text20, TextView text22, TextView text24) {
        this.text2 = text2;
        this.text4 = text4;
        this.text6 = text6;
        this.text8 = text8;
        this.text10 = text10;
        this.text12 = text12;
        this.text14 = text14;
        this.text16 = text16;
        this.text18 = text18;
        this.text20 = text20;
        this.text22 = text22;
        this.text24 = text24;
    }
}

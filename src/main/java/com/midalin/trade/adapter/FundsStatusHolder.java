/*
 * Caches the single date text view of a funds status row.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

class FundsStatusHolder {
	
	TextView dateText;

	public FundsStatusHolder(TextView dateText) {
		super();
		this.dateText = dateText;
	}
}

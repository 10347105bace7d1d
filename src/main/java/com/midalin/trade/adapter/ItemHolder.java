/*
 * Pairs two row TextViews with the AccountDetailAdapter that created them, so a row's views are
 * looked up once.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

class ItemHolder {
	
	final AccountDetailAdapter owner;

	TextView firstText;
	TextView secondText;
	
	public ItemHolder(AccountDetailAdapter owner, TextView firstText, TextView secondText) {
		super();
		this.owner = owner;
		this.firstText = firstText;
		this.secondText = secondText;
	}

}

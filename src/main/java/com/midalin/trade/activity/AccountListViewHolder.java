package com.midalin.trade.activity;

import android.widget.Button;
import android.widget.TextView;

/**
 * Row cache of a saved account; activity is the screen its delete dialog acts on.
 */
class AccountListViewHolder {
	final V3AccountManagerActivity activity;
	TextView accountText;
	TextView environmentText;
	Button deleteButton;

	AccountListViewHolder(V3AccountManagerActivity activity) {
		this.activity = activity;
	}
}

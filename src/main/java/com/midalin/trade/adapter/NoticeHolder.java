/*
 * Keeps the send time and title text views of one notice row, plus the NoticeListAdapter passed at
 * construction.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

class NoticeHolder {

	final NoticeListAdapter adapter;

	TextView sendTimeText;

	TextView titleText;

	public NoticeHolder(NoticeListAdapter adapter, TextView sendTimeText, TextView titleText) {
		super();
		this.adapter = adapter;
		this.sendTimeText = sendTimeText;
		this.titleText = titleText;
	}
}

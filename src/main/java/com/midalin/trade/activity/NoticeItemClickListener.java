/*
 * Opens a notice from the list. The clicked row's NoticeItem is read from the adapter, and its id
 * and code are passed to the activity's detail request along with the list's current index as a
 * string.
 */
package com.midalin.trade.activity;

import android.view.View;
import android.widget.AdapterView;

import com.midalin.core.model.http.NoticeItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {

	final V3NoticeListActivity activity;

	NoticeItemClickListener(V3NoticeListActivity listActivity) {
		this.activity = listActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// The adapter must return NoticeItem objects, or this cast throws.
		NoticeItem notice = (NoticeItem) parent.getAdapter().getItem(position);
		this.activity.requestNoticeDeatil(notice.getNoticeId(), notice.getNoticeCode(), this.activity.index + "");
		NBSEventTraceEngine.onItemClickExit();
	}

}

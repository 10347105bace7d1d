/*
 * Finishes V3NoticeDetailNewActivity when the clicked view is back_btn. Any other view id is
 * ignored apart from the trace enter and exit calls.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class NoticeDetailNewBackListener implements View.OnClickListener {

	final V3NoticeDetailNewActivity activity;

	NoticeDetailNewBackListener(V3NoticeDetailNewActivity detailActivity) {
		this.activity = detailActivity;
	}

	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		if (view.getId() == R.id.back_btn) {
			this.activity.finish();
		}

		NBSEventTraceEngine.onClickEventExit();
	}

}

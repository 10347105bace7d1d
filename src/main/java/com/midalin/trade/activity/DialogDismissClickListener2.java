/*
 * Closes the account adapter's activity dialog on click if it is showing. The NBSEventTraceEngine
 * enter and exit calls bracket the handler.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class DialogDismissClickListener2 implements View.OnClickListener {
	final AccountListAdapter adapter;

	DialogDismissClickListener2(AccountListAdapter accountListAdapter) {
		this.adapter = accountListAdapter;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (adapter.activity.mDialog != null
				&& adapter.activity.mDialog.isShowing()) {
			adapter.activity.mDialog.dismiss();
			// The field is cleared so it reads null afterwards, and a later click skips the
			// dismiss.
			adapter.activity.mDialog = null;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}

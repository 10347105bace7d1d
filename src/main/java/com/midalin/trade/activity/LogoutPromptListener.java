/*
 * Opens a yes/no logout question on the More screen and stores it in mDialog. The yes listener is
 * LogoutClickListener and the no listener is DismissDialogClickListener, each given this prompt.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.R;
import com.midalin.trade.utils.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * The logout entry: asks first; confirming logs off (LogoutClickListener), cancelling closes the
 * prompt (DismissDialogClickListener).
 */
class LogoutPromptListener implements View.OnClickListener {
	final V3MoreActivity activity;

	LogoutPromptListener(V3MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Skipped while a stored dialog is still showing, so quick repeated taps raise only one
		// prompt.
		if (activity.mDialog == null || !activity.mDialog.isShowing()) {
			activity.mDialog = DialogUtils.showDoubleButtonDialog(activity, activity.getString(R.string.v3_reminder),
					"确定退出交易吗？", activity.getString(R.string.v3_yes), new LogoutClickListener(this),
					activity.getString(R.string.v3_no), new DismissDialogClickListener(this));
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}

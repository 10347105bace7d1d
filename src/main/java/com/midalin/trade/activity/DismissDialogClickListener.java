/*
 * Closes the dialog held by the logout prompt's activity, and sets the field to null so later
 * checks see no dialog.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class DismissDialogClickListener implements View.OnClickListener {

	final LogoutPromptListener host;

	DismissDialogClickListener(LogoutPromptListener promptListener) {
		this.host = promptListener;
	}

	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// Both parts of the check are needed because the field may be null or may hold a dialog
		// that is already hidden.
		if (this.host.activity.mDialog != null && this.host.activity.mDialog.isShowing()) {
			this.host.activity.mDialog.dismiss();
			this.host.activity.mDialog = null;
		}

		NBSEventTraceEngine.onClickEventExit();
	}

}

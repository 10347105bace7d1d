/*
 * Each click shows the stored message in a single-button dialog with a 知道了 button, which
 * DialogDismissClickListener closes. The dialog is kept in the More screen's mDialog.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.utils.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Shows a message in a one-button dialog that DialogDismissClickListener closes.
 */
class DialogLauncher implements View.OnClickListener {
	final V3MoreActivity activity;
	final String message;

	DialogLauncher(V3MoreActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// A new dialog is built only when none is stored or the stored one is hidden, so repeated
		// taps do not stack dialogs.
		if (activity.mDialog == null || !activity.mDialog.isShowing()) {
			// The message is set after the dialog is shown, by finding txtview_content in the
			// dialog's window.
			activity.mDialog = DialogUtils.showCustomViewDialog(activity, View.inflate(activity,
					com.midalin.trade.R.layout.v3_utils_dialog_single_no_title, null), "知道了",
					new DialogDismissClickListener(this));
			((android.widget.TextView) activity.mDialog.getWindow().findViewById(com.midalin.trade.R.id.txtview_content))
					.setText(message);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}

/*
 * Carries out a confirmed logout from the prompt. It broadcasts v3_finish, asks the activity to
 * log off, stops V3TradeQuotationService and V3HeartService, clears the shared cache and closes
 * the prompt dialog.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.view.View;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.trade.service.V3HeartService;
import com.midalin.trade.service.V3TradeQuotationService;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class LogoutClickListener implements View.OnClickListener {

	final LogoutPromptListener host;

	LogoutClickListener(LogoutPromptListener promptListener) {
		this.host = promptListener;
	}

	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		this.host.activity.sendBrocast("v3_finish");
		this.host.activity.requestLoginOff();
		this.host.activity.stopService(new Intent(this.host.activity, V3TradeQuotationService.class));
		this.host.activity.stopService(new Intent(this.host.activity, V3HeartService.class));
		CacheManager.getInstance().clear();
		// The teardown steps match the ones used when an account is removed, but here the dialog
		// is closed last.
		if (this.host.activity.mDialog != null && this.host.activity.mDialog.isShowing()) {
			this.host.activity.mDialog.dismiss();
			this.host.activity.mDialog = null;
		}

		NBSEventTraceEngine.onClickEventExit();
	}

}

/*
 * Removes one saved login from the account list and then ends the session. onClick rewrites the
 * stored account set without the entry for this account and trade environment. It drops the
 * remembered environment and last-account preferences, closes the activity's dialog and reloads
 * the list. It then broadcasts v3_finish, requests logoff, stops V3TradeQuotationService and
 * V3HeartService, and clears the shared cache.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.midalin.core.model.business.AccountModel;
import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.utils.PreferenceUtils;
import com.midalin.trade.service.V3HeartService;
import com.midalin.trade.service.V3TradeQuotationService;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Set;

class AccountRemoveClickListener implements View.OnClickListener {

	final AccountListAdapter adapter;
	final AccountModel account;

	AccountRemoveClickListener(AccountListAdapter adapter, AccountModel account) {
		this.adapter = adapter;
		this.account = account;
	}

	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		Set accounts = PreferenceUtils.getStringSet(adapter.activity.spf, "account_tradeEnvironment", null);
		// Set entries are stored as account and environment joined by a comma. For example,
		// account 8001 in environment 2 is stored as "8001,2". If that key is not in the set,
		// removing it leaves the set unchanged.
		String accountKey = this.account.getAccount() + "," + this.account.getTradeEnvironment();
		accounts.remove(accountKey);
		SharedPreferences.Editor editor = adapter.activity.spf.edit();
		PreferenceUtils.putStringSet(editor, "account_tradeEnvironment", accounts);
		editor.remove("environmentId");
		editor.remove("lastAccount");
		editor.apply();
		editor.commit();
		// The field is set to null after dismissing, so later checks in the activity find no open
		// dialog.
		if (adapter.activity.mDialog != null && adapter.activity.mDialog.isShowing()) {
			adapter.activity.mDialog.dismiss();
			adapter.activity.mDialog = null;
		}

		// The list is reloaded only after the preference edits above have been applied.
		adapter.activity.getAccountList();
		Intent finishIntent = new Intent();
		finishIntent.setAction("v3_finish");
		LocalBroadcastManager.getInstance(adapter.activity.getApplicationContext()).sendBroadcast(finishIntent);
		adapter.activity.requestLoginOff();
		adapter.activity.stopService(new Intent(adapter.activity, V3TradeQuotationService.class));
		adapter.activity.stopService(new Intent(adapter.activity, V3HeartService.class));
		CacheManager.getInstance().clear();
		NBSEventTraceEngine.onClickEventExit();
	}

}

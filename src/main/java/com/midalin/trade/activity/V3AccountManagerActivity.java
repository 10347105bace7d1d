/*
 * Lists the accounts saved in the login screen's preferences and marks the one matching the cached
 * request account id as logged in. The list goes to AccountListAdapter, which reads accountList
 * directly. The buttons go back or open the login screen to add an account. requestLoginOff sends
 * the log-off request, whose reply reaches onFinish, which does nothing with it.
 */
package com.midalin.trade.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.midalin.core.model.business.AccountModel;
import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.PreferenceUtils;
import com.midalin.core.utils.procotol.RequestProtocol;
import com.midalin.trade.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The accounts saved on login (layout v3_account_manager): delete one, or remove the one logged in
 * (which logs off); add one through the login screen.
 */
public class V3AccountManagerActivity extends V3BaseActivity implements View.OnClickListener {

	SharedPreferences spf;
	AccountListAdapter adapter;
	Dialog mDialog;
	/**
	 * Shared with AccountListAdapter, which reads it for every row. getAccountList clears and
	 * refills it in place, so the adapter always sees the same list object.
	 */
	final List<AccountModel> accountList = new ArrayList<AccountModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_account_manager);
		spf = getSharedPreferences(V3LoginActivity.PREFS, MODE_PRIVATE);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.add_account_btn).setOnClickListener(this);
		adapter = new AccountListAdapter(this);
		((ListView) findViewById(R.id.accountlist)).setAdapter(adapter);
		// Called after the adapter is set, so the null check in getAccountList passes and the list
		// redraws.
		getAccountList();
	}

	/** Reloads the saved accounts ("account,environment"), the logged-in one marked type "1". */
	List<AccountModel> getAccountList() {
		accountList.clear();
		// With no saved set the list stays empty, but it is still sorted and redrawn.
		Set<String> set = PreferenceUtils.getStringSet(spf, "account_tradeEnvironment", null);
		if (set != null) {
			String current = CacheManager.getInstance().getRequestParams().getAccountId();
			for (String entry : set) {
				// A limit of -1 keeps trailing empty parts. For example, "abc," splits to ["abc",
				// ""], while "abc" gives one part and so an empty environment.
				String[] parts = entry.split(",", -1);
				AccountModel model = new AccountModel();
				model.setAccount(parts[0]);
				model.setTradeEnvironment(parts.length > 1 ? parts[1] : "");
				// Only an exact match with the cached account id gives type "1".
				// AccountListAdapter shows that row as （当前） and removes it with a log-off when
				// deleted.
				model.setType(parts[0].equals(current) ? "1" : "0");
				accountList.add(model);
			}
		}
		// AccountAmountComparator sets the display order, so the set's iteration order does not
		// matter.
		Collections.sort(accountList, new AccountAmountComparator(this));
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		return accountList;
	}

	void requestLoginOff() {
		// Sent to the trade url with request code 0.
		conn.sendRequest(RequestProtocol.loginOff(), AppConfig.tradeUrl, 0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_btn) {
			finish();
		} else if (v.getId() == R.id.add_account_btn) {
			startActivity(new Intent(this, V3LoginActivity.class));
		}
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
	}
}

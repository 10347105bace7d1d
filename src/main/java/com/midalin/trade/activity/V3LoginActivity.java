/*
 * Logs the user in to the first trade environment of a bundled environment list. On create,
 * AppConfig's trade, settle and notice URLs are pointed at that environment's first link, the
 * protocol version resource is parsed, and the last account is filled in. The login button sends
 * account and password to the trade URL. A reply with return code 0 saves the account and
 * environment, starts the heartbeat and quote services, and replaces this screen with the trade
 * screen.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.model.http.ServerEntry;
import com.midalin.core.model.http.ServerResponse;
import com.midalin.core.model.http.SystemEnvironmentLink;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.PreferenceUtils;
import com.midalin.core.utils.procotol.ProtocolParser;
import com.midalin.core.utils.procotol.RequestProtocol;
import com.midalin.core.utils.procotol.SystemVersionParser;
import com.midalin.trade.R;
import com.midalin.trade.service.V3HeartService;
import com.midalin.trade.service.V3TradeQuotationService;
import com.midalin.trade.utils.DialogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * The module's login (layout v3_login): the trade environment comes from the shipped environment
 * list (raw envinfo), the protocol version from raw protocolversion. A login that succeeds saves
 * the account ("account,environment" in account_tradeEnvironment), starts the heartbeat and quote
 * services and opens V3TradeActivity.
 */
public class V3LoginActivity extends V3BaseActivity implements View.OnClickListener {

	/**
	 * This preferences file holds lastAccount, environmentId and the account_tradeEnvironment
	 * string set.
	 */
	static final String PREFS = "v3_account";
	private static final int LOGIN = 0;

	EditText accountEdit;
	EditText passwordEdit;
	TextView environmentText;
	SharedPreferences spf;
	/**
	 * Stays empty if loadEnvironment fails, and is then saved as empty on login.
	 */
	private String environmentId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_login);
		spf = getSharedPreferences(PREFS, MODE_PRIVATE);
		accountEdit = (EditText) findViewById(R.id.account_edit);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		environmentText = (TextView) findViewById(R.id.trade_environment);
		((Button) findViewById(R.id.login_btn)).setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
		// Must run before any login so that AppConfig.tradeUrl is set when the login request goes
		// out.
		loadEnvironment();
		accountEdit.setText(spf.getString("lastAccount", ""));
	}

	private void loadEnvironment() {
		// Any read or parse failure is only printed. A failure part-way leaves in place whatever
		// fields were set before it.
		try {
			ServerResponse environments = SystemVersionParser.parseSystemVersionResponse(raw(R.raw.envinfo));
			// Only the first version's first environment and its first link are used; no choice is
			// offered.
			ServerEntry environment = environments.getVersions().get(0).getEnvironments().get(0);
			SystemEnvironmentLink link = environment.getLinks().get(0);
			environmentId = environment.getId();
			environmentText.setText(environment.getName());
			AppConfig.tradeUrl = link.getUrlTrade();
			AppConfig.settleUrl = link.getUrlSettle();
			AppConfig.noticeUrl = link.getUrlNotice();
			ProtocolParser.parseVersionInfo(raw(R.raw.protocolversion));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads a whole raw resource into memory in 1024-byte chunks. The stream is closed in finally,
	 * even when a read throws.
	 */
	private byte[] raw(int id) throws Exception {
		InputStream in = getResources().openRawResource(id);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			// read returns -1 at end of stream. Only the n bytes actually read are written, so a
			// short last chunk adds no stale bytes.
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_btn) {
			finish();
		} else if (v.getId() == R.id.login_btn) {
			// The account is trimmed but the password is not, so spaces in a password are kept.
			String account = accountEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString();
			// If either field is empty, a toast is shown and no request is sent.
			if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
				DialogUtils.showToast(this, "请输入交易账号和密码");
				return;
			}
			showDialog();
			conn.sendRequest(RequestProtocol.login(account, password), AppConfig.tradeUrl, LOGIN);
		}
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		// The dialog is dismissed first so that every path below, errors included, clears it.
		dismissDialog();
		BaseResponse reply = null;
		// A failed transport and a parse exception both leave reply null. The check below then
		// reports it with an empty message.
		try {
			reply = success ? ProtocolParser.parseLoginResult(data) : null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (reply == null || reply.getRetCode() != 0) {
			showError(success, reply == null ? "" : reply.getMessage());
			return;
		}
		// The saved account is read from CacheManager's request params, not from the account
		// field.
		String account = CacheManager.getInstance().getRequestParams().getAccountId();
		CacheManager.getInstance().getRequestParams().setEnvironmentId(environmentId);
		// The stored set is copied into a new HashSet before adding. Because it is a set, an
		// account and environment pair that is already saved is not added twice, e.g. "1001,3"
		// stays one entry.
		Set<String> accounts = new HashSet<String>(
				PreferenceUtils.getStringSet(spf, "account_tradeEnvironment", new HashSet<String>()));
		accounts.add(account + "," + environmentId);
		SharedPreferences.Editor editor = spf.edit();
		PreferenceUtils.putStringSet(editor, "account_tradeEnvironment", accounts);
		editor.putString("environmentId", environmentId);
		editor.putString("lastAccount", account);
		// apply updates the in-memory preferences at once and writes to disk in the background.
		editor.apply();
		startService(new Intent(this, V3HeartService.class));
		startService(new Intent(this, V3TradeQuotationService.class));
		startActivity(new Intent(this, V3TradeActivity.class));
		// finish takes login off the back stack, so going back from the trade screen does not
		// return here.
		finish();
	}
}

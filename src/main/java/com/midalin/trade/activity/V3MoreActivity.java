/*
 * A menu screen. Back, settings, phone management and warnings go through onClick. Help shows the
 * account and last login time through DialogLauncher, and logout goes through
 * LogoutPromptListener. requestLoginOff sends the logoff request to the trade URL, and onFinish
 * ignores its reply.
 */
package com.midalin.trade.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.RequestProtocol;
import com.midalin.trade.R;

/**
 * More (layout v3_more): settings, phone binding, warnings, the account's login record and logout.
 */
public class V3MoreActivity extends V3BaseActivity implements View.OnClickListener {

	Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_more);
		for (int id : new int[] { R.id.back_btn, R.id.setting_layout, R.id.manger_phone_layout, R.id.warning_layout }) {
			findViewById(id).setOnClickListener(this);
		}
		// The account and last login time are read once, when the screen is created, so the help
		// text does not follow later changes.
		String account = CacheManager.getInstance().getRequestParams().getAccountId();
		findViewById(R.id.help).setOnClickListener(new DialogLauncher(this, "交易账号：" + account + "\n上次登录："
				+ CacheManager.getInstance().getRequestParams().getLastLoginTime()));
		findViewById(R.id.login_out_layout).setOnClickListener(new LogoutPromptListener(this));
	}

	void requestLoginOff() {
		conn.sendRequest(RequestProtocol.loginOff(), AppConfig.tradeUrl, 0);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_btn) {
			finish();
		} else if (id == R.id.setting_layout) {
			startActivity(new Intent(this, V3SettingActivity.class));
		} else if (id == R.id.manger_phone_layout) {
			startActivity(new Intent(this, V3PhoneMangeActivity.class));
		} else if (id == R.id.warning_layout) {
			startActivity(new Intent(this, V3WarningActivity.class));
		}
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
	}
}
